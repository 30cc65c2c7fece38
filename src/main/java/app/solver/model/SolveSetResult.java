/*
 * Holds a two-unknown answer, either as the values of x and y or as flags for no solution or
 * infinitely many. The subclasses add z and t and pass the flags up through the flag constructor.
 */
package app.solver.model;

import app.calc.result.EvalResult;

/**
 * The answer of a linear system in x and y: both values, or no solution, or infinitely many.
 */
public class SolveSetResult {
    private final EvalResult x;
    private final EvalResult y;
    private final boolean noSolution;
    private final boolean infinite;

    public SolveSetResult(EvalResult x, EvalResult y) {
        // A real answer has both flags false.
        this(x, y, false, false);
    }

    public SolveSetResult(boolean noSolution, boolean infinite) {
        // With only flags given, x and y stay null, so callers check isNoSolution and isInfinite
        // before reading the values.
        this(null, null, noSolution, infinite);
    }

    SolveSetResult(EvalResult x, EvalResult y, boolean noSolution, boolean infinite) {
        this.x = x;
        this.y = y;
        this.noSolution = noSolution;
        this.infinite = infinite;
    }

    public EvalResult getX() {
        return x;
    }

    public EvalResult getY() {
        return y;
    }

    public boolean isNoSolution() {
        return noSolution;
    }

    public boolean isInfinite() {
        return infinite;
    }
}
