/*
 * Solves polynomial equations from coefficients, highest degree first, and compares exact results
 * rendered as engine text with a default config.
 */
package solver.algebra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.calc.result.EvalResult;
import app.config.EvaluateConfig;
import app.solver.model.SolveMatrixResult;
import expressions.ExpressionList;
import math.editor.ExprFormatter;

/**
 * Polynomial equations from their coefficients.
 */
@RunWith(RobolectricTestRunner.class)
public class PolynomialEquationSolverTest {

    private static ExpressionList[] row(String... coefficients) {
        ExpressionList[] row = new ExpressionList[coefficients.length];
        for (int i = 0; i < row.length; i++) row[i] = ExprFormatter.parse(coefficients[i]);
        return row;
    }

    private static String text(EvalResult result) {
        return ExprFormatter.render(result.getExpression(), EvaluateConfig.create());
    }

    @Test
    public void quadraticRootsAndMinimum() {
        // x^2-5x+6 = (x-2)(x-3), so the roots are 2 and 3. The vertex is at x = 5/2, where y =
        // 25/4-25/2+6 = -1/4. It is a minimum because the leading coefficient is positive.
        SolveMatrixResult result = PolynomialEquationSolver.solveQuadratic(row("1", "-5", "6"), EvaluateConfig.create());
        assertEquals("2 3", text(result.getX1()) + " " + text(result.getX2()));
        assertEquals("5/2 -1/4", text(result.getExtremeX()) + " " + text(result.getExtremeY()));
        assertFalse(result.isMaximum());
    }

    @Test
    public void cubicRoots() {
        StringBuilder roots = new StringBuilder();
        // x^3-6x^2+11x-6 = (x-1)(x-2)(x-3). The roots are expected in ascending order, each
        // followed by a space.
        for (EvalResult root : PolynomialEquationSolver.solvePolynomial(row("1", "-6", "11", "-6"), EvaluateConfig.create()).getRoots()) {
            roots.append(text(root)).append(' ');
        }
        assertEquals("1 2 3 ", roots.toString());
    }
}
