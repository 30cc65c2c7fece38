/*
 * Solves polynomial inequalities from coefficients, highest degree first, and compares the
 * solver's display as text. The helper parses each coefficient and passes the degree as the count
 * minus one. A plain display such as "x=0" is returned as is. When the first display token is a
 * MatrixToken, its rows of intervals are joined with "; ".
 */
package solver.algebra;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.calc.result.EvalResult;
import app.config.EvaluateConfig;
import app.mode.SolveInequalityMode;
import expr.matrix.MatrixToken;
import expressions.ArrayExpression;
import expressions.ExpressionList;
import math.editor.ExprFormatter;

/**
 * Polynomial inequalities from their coefficients.
 */
@RunWith(RobolectricTestRunner.class)
public class InequalitySolverTest {

    private static String solve(String operator, String... coefficients) {
        ExpressionList[] row = new ExpressionList[coefficients.length];
        for (int i = 0; i < row.length; i++) row[i] = ExprFormatter.parse(coefficients[i]);
        // Three coefficients give degree 2, so every case here is a quadratic.
        EvalResult result = PolynomialInequalitySolver.solveFromCoefficients(
                row, new SolveInequalityMode(row.length - 1, operator), EvaluateConfig.create());
        if (!(result.getDisplay().get(0) instanceof MatrixToken)) return ExprFormatter.toText(result.getDisplay());
        StringBuilder text = new StringBuilder();
        ArrayExpression rows = ((MatrixToken) result.getDisplay().get(0)).getMatrix();
        for (ExpressionList[] cells : rows.getCells()) {
            text.append(text.length() > 0 ? "; " : "");
            for (ExpressionList cell : cells) text.append(ExprFormatter.toText(cell));
        }
        return text.toString();
    }

    @Test
    public void quadraticGreaterThanZero() {
        // x^2-1 > 0 has roots -1 and 1 and holds only outside them, giving two rows.
        assertEquals("x<-1; 1<x", solve(">", "1", "0", "-1"));
    }

    @Test
    public void touchingPointWholeLineAndNothing() {
        // x^2 <= 0 holds only at the double root 0, x^2 < 0 never holds, and x^2+1 >= 0 always
        // holds.
        assertEquals("x=0", solve("<=", "1", "0", "0"));
        assertEquals("No Solution", solve("<", "1", "0", "0"));
        assertEquals("All Real Numbers", solve(">=", "1", "0", "1"));
    }
}
