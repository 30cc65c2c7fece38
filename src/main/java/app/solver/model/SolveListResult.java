package app.solver.model;

import app.calc.result.EvalResult;

/**
 * The answer of a linear system in x, y and z.
 */
public class SolveListResult extends SolveSetResult {
    private final EvalResult z;

    public SolveListResult(EvalResult x, EvalResult y, EvalResult z) {
        super(x, y);
        this.z = z;
    }

    public SolveListResult(boolean noSolution, boolean infinite) {
        super(noSolution, infinite);
        this.z = null;
    }

    public EvalResult getZ() {
        return z;
    }
}
