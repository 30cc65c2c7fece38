/*
 * Holds the two roots of a quadratic and the vertex of its parabola, plus a flag telling a maximum
 * from a minimum. All values are set once in the constructor.
 */
package app.solver.model;

import app.calc.result.EvalResult;

/**
 * The answer of a quadratic equation: its two roots and the vertex of the parabola.
 */
public class SolveMatrixResult {
    private final EvalResult x1;
    private final EvalResult x2;
    private final EvalResult extremeX;
    private final EvalResult extremeY;
    /**
     * True when the vertex is the highest point, so the parabola opens downward; false for a
     * minimum.
     */
    private final boolean maximum;

    public SolveMatrixResult(EvalResult x1, EvalResult x2, EvalResult extremeX, EvalResult extremeY, boolean maximum) {
        this.x1 = x1;
        this.x2 = x2;
        this.extremeX = extremeX;
        this.extremeY = extremeY;
        this.maximum = maximum;
    }

    public EvalResult getX1() {
        return x1;
    }

    public EvalResult getX2() {
        return x2;
    }

    public EvalResult getExtremeX() {
        return extremeX;
    }

    public EvalResult getExtremeY() {
        return extremeY;
    }

    public boolean isMaximum() {
        return maximum;
    }
}
