package app.solver.model;

import app.calc.result.EvalResult;

/**
 * The answer of a linear system in x, y, z and t.
 */
public class SolveInequalityResult extends SolveListResult {
    private final EvalResult t;

    public SolveInequalityResult(EvalResult x, EvalResult y, EvalResult z, EvalResult t) {
        super(x, y, z);
        this.t = t;
    }

    public SolveInequalityResult(boolean noSolution, boolean infinite) {
        super(noSolution, infinite);
        this.t = null;
    }

    public EvalResult getT() {
        return t;
    }
}
