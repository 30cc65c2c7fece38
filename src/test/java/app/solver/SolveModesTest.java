/*
 * Drives the equation, linear-system and inequality solvers only through the calculator's keys.
 * Each test launches in a mode by index, types each coefficient followed by "=", then presses "="
 * again to step through the results. pressAndWait returns the output as displayed text, so most
 * assertions compare strings; the complex-root and interval cases read the output expression
 * directly instead.
 */
package app.solver;

import static com.tool.calculator.casio.fx991.es.plus.main.CalculatorLauncher.launchInMode;
import static com.tool.calculator.casio.fx991.es.plus.main.CalculatorLauncher.pressAndWait;
import static org.junit.Assert.assertEquals;


import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.view.display.LinearDisplayView;

import app.config.EvaluateConfig;
import expr.matrix.MatrixToken;
import expressions.ExpressionList;
import math.editor.ExprFormatter;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Equations, linear systems and inequalities from the mode dialog. */
@RunWith(RobolectricTestRunner.class)
public class SolveModesTest {

    @Test
    public void aQuadraticGivesItsTwoRoots() throws InterruptedException {
        CalculatorActivity activity = launchInMode(7);
        // Coefficients a = 1, b = -5, c = 6; the subtract key enters the minus sign. x² - 5x + 6 =
        // (x - 2)(x - 3).
        pressAndWait(activity, R.id.btn_one, R.id.btn_equals, R.id.btn_subtract, R.id.btn_five, R.id.btn_equals, R.id.btn_six, R.id.btn_equals);
        assertEquals("2", pressAndWait(activity, R.id.btn_equals));
        assertEquals("3", pressAndWait(activity, R.id.btn_equals));
        // One "=" past the second root moves on to the vertex; only the label on the input display
        // is checked, not its value.
        pressAndWait(activity, R.id.btn_equals);
        LinearDisplayView label = activity.findViewById(R.id.display_input);
        assertEquals("x-VALUE MINIMUM=", ExprFormatter.toText(label.getExpression()));
    }

    @Test
    public void aCubicGivesItsRootsOnePerEquals() throws InterruptedException {
        CalculatorActivity activity = launchInMode(8);
        // Coefficients 1, -6, 11, -6: x³ - 6x² + 11x - 6 = (x - 1)(x - 2)(x - 3), so the three
        // roots come out as 1, 2, 3.
        pressAndWait(activity, R.id.btn_one, R.id.btn_equals, R.id.btn_subtract, R.id.btn_six, R.id.btn_equals, R.id.btn_one, R.id.btn_one,
                R.id.btn_equals, R.id.btn_subtract, R.id.btn_six, R.id.btn_equals);
        assertEquals("1", pressAndWait(activity, R.id.btn_equals));
        assertEquals("2", pressAndWait(activity, R.id.btn_equals));
        assertEquals("3", pressAndWait(activity, R.id.btn_equals));
    }

    @Test
    public void aCubicGivesItsComplexRootsAsAPlusBi() throws InterruptedException {
        CalculatorActivity activity = launchInMode(8);
        // Coefficients 1, 0, 0, -1 give x³ - 1, which has the real root 1 and the pair (-1 ±
        // i√3)/2; the last "=" here shows the first root.
        pressAndWait(activity, R.id.btn_one, R.id.btn_equals, R.id.btn_zero, R.id.btn_equals, R.id.btn_zero, R.id.btn_equals,
                R.id.btn_subtract, R.id.btn_one, R.id.btn_equals, R.id.btn_equals);
        // The next "=" shows the second root, -1/2 - (√3/2)i, which the output holds in exact
        // form.
        pressAndWait(activity, R.id.btn_equals);
        LinearDisplayView output = activity.findViewById(R.id.display_output);
        assertEquals("(-1)/2-1/2*I*Sqrt(3)", ExprFormatter.render(output.getExpression(), EvaluateConfig.create()));
        // S⇔D turns the exact root into decimals: √3/2 ≈ 0.8660254038 to ten digits.
        assertEquals("-0.5-0.8660254038i", pressAndWait(activity, R.id.btn_s_to_d));
    }

    @Test
    public void twoLinearEquationsGiveXAndY() throws InterruptedException {
        CalculatorActivity activity = launchInMode(9);
        // Row one is typed 1, 1, 4, then left returns to its constant and overwrites it with 3;
        // row two is 1, -1, 1. So x + y = 3 and x - y = 1, which gives x = 2 and y = 1.
        pressAndWait(activity, R.id.btn_one, R.id.btn_equals, R.id.btn_one, R.id.btn_equals, R.id.btn_four, R.id.btn_equals,
                R.id.btn_left, R.id.btn_three, R.id.btn_equals, R.id.btn_one, R.id.btn_equals, R.id.btn_subtract, R.id.btn_one, R.id.btn_equals, R.id.btn_one, R.id.btn_equals);
        assertEquals("2", pressAndWait(activity, R.id.btn_equals));
        assertEquals("1", pressAndWait(activity, R.id.btn_equals));
    }

    @Test
    public void sToDShowsTheRootAsADecimal() throws InterruptedException {
        CalculatorActivity activity = launchInMode(9);
        // x + y = 1 and x - y = 0 give x = y = 1/2; the extra "=" shows x, still in exact form.
        pressAndWait(activity, R.id.btn_one, R.id.btn_equals, R.id.btn_one, R.id.btn_equals, R.id.btn_one, R.id.btn_equals,
                R.id.btn_one, R.id.btn_equals, R.id.btn_subtract, R.id.btn_one, R.id.btn_equals, R.id.btn_zero, R.id.btn_equals, R.id.btn_equals);
        assertEquals("0.5", pressAndWait(activity, R.id.btn_s_to_d));
    }

    @Test
    public void aQuadraticInequalityGivesItsIntervals() throws InterruptedException {
        CalculatorActivity activity = launchInMode(12);
        // Coefficients 1, 0, -1 give x² - 1 with roots ±1; the relation comes from the mode, and
        // the asserted intervals are where x² - 1 is positive.
        pressAndWait(activity, R.id.btn_one, R.id.btn_equals, R.id.btn_zero, R.id.btn_equals, R.id.btn_subtract, R.id.btn_one, R.id.btn_equals);
        // This "=" solves the inequality and shows the answer as a matrix token.
        pressAndWait(activity, R.id.btn_equals);
        LinearDisplayView output = activity.findViewById(R.id.display_output);
        StringBuilder text = new StringBuilder();
        // Each matrix row is one interval; its cells are joined as text and rows are separated by
        // "; ".
        for (ExpressionList[] cells : ((MatrixToken) output.getExpression().get(0)).getMatrix().getCells()) {
            text.append(text.length() > 0 ? "; " : "");
            for (ExpressionList cell : cells) text.append(ExprFormatter.toText(cell));
        }
        assertEquals("x<-1; 1<x", text.toString());
    }
}
