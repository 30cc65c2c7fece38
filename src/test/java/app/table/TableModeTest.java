/*
 * Drives TABLE mode through the keys: enter types f(x) and answers the prompts that follow (g(x)
 * if shown, Start, End), and table answers Step and then reads the finished grid. Each answer goes
 * through next, which presses "=" and polls until the prompt text changes or the hint display
 * hides. The tests share the activity field, so enter must run first; g(x) shows only while its
 * preference is on.
 */
package app.table;

import static com.tool.calculator.casio.fx991.es.plus.main.CalculatorLauncher.launchInMode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import app.config.EvaluateConfig;
import app.mode.ModeType;
import app.ui.display.ResultPopup;
import expressions.ExpressionList;
import math.editor.ExprFormatter;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.view.display.LinearDisplayView;
import com.tool.calculator.casio.fx991.es.plus.view.matrix.MatrixView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** TABLE mode from the start, f(x)=x² (g(x)=x+1) from 1 to 3 step 1; an f(x) cell opens the result menu. */
@RunWith(RobolectricTestRunner.class)
public class TableModeTest {
    private CalculatorActivity activity;

    private void click(int... ids) {
        for (int id : ids) activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** "=" stores the step; waits until the next step's prompt or the table shows. */
    private void next() throws InterruptedException {
        // The prompt is read before "=" so the loop can tell when it has moved on.
        LinearDisplayView hint = activity.findViewById(R.id.display_hint);
        String prompt = ExprFormatter.toText(hint.getExpression());
        click(R.id.btn_equals);
        // Up to 200 × 50 ms; it ends when the prompt text changes or the hint hides, which happens
        // when the table is shown.
        for (int i = 0; i < 200 && prompt.equals(ExprFormatter.toText(hint.getExpression())) && hint.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the app, picks TABLE, types f(x) with the given keys and, if asked, g(x) = x+1, keeps Start 1, End becomes 3; up to the Step prompt. */
    private void enter(int... fx) throws InterruptedException {
        activity = launchInMode(ModeType.TABLE.ordinal());
        LinearDisplayView hint = activity.findViewById(R.id.display_hint);
        click(fx);
        next();
        // A prompt starting with "g" means g(x) is in use; it is replaced with ALPHA ) + 1, the
        // same ALPHA ) keys the tests use to type x, giving x + 1.
        if (ExprFormatter.toText(hint.getExpression()).startsWith("g")) {
            click(R.id.btn_clear, R.id.btn_alpha, R.id.btn_closed_parentheses, R.id.btn_add, R.id.btn_one);
            next();
        }
        // Accepts Start as it stands.
        next();
        // Clears End and types 3; the next "=" stores it and brings up the Step prompt.
        click(R.id.btn_clear, R.id.btn_three);
        next();
    }

    /** The table of f(x) (see enter) with Step 1; returns the grid's rows. */
    private String table(int... fx) throws InterruptedException {
        enter(fx);
        // Accepts the Step prompt as it stands, which builds the table.
        next();
        MatrixView grid = activity.findViewById(R.id.matrix_display_view);
        // The grid has no data until the table is built off the main thread, so this waits up to
        // 200 × 50 ms for it.
        for (int i = 0; i < 200 && grid.getMatrixData() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        StringBuilder text = new StringBuilder();
        for (ExpressionList[] row : grid.getMatrixData().getCells()) {
            // Each cell ends with a comma and each row with ";", so a missing column shows up as a
            // shorter row.
            for (ExpressionList cell : row) text.append(ExprFormatter.render(cell, EvaluateConfig.create())).append(',');
            text.append(';');
        }
        return text.toString();
    }

    @Test
    public void xSquaredFromOneToThreeGivesOneFourNineAndACellOpensItsResultMenu() throws InterruptedException {
        // Columns x, f(x) = x², g(x) = x + 1: (1,1,2), (2,4,3), (3,9,4).
        assertEquals("1,1,2,;2,4,3,;3,9,4,;", table(R.id.btn_alpha, R.id.btn_closed_parentheses, R.id.btn_square));
        MatrixView grid = activity.findViewById(R.id.matrix_display_view);
        ((View) grid.getCellAt(1, 1)).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof ResultPopup);
    }

    @Test
    public void aZeroStepIsAMathError() throws InterruptedException {
        enter(R.id.btn_alpha, R.id.btn_closed_parentheses);
        // Clears the Step prompt, types 0 and presses "=".
        click(R.id.btn_clear, R.id.btn_zero, R.id.btn_equals);
        // "=" stores the step, then builds the table: two evaluations one after the other.
        LinearDisplayView output = activity.findViewById(R.id.display_output);
        String error = activity.getString(R.string.math_error);
        // Polls until the output starts with the localised Math error text, up to 200 × 50 ms.
        for (int i = 0; i < 200 && !ExprFormatter.toText(output.getExpression()).startsWith(error); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ExprFormatter.toText(output.getExpression()).startsWith(error));
    }

    @Test
    public void withoutGOfXTheTableSkipsItsStepAndColumn() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // With g(x) off there is no g prompt, so the branch in enter is skipped and rows have only
        // x and f(x).
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.pref_key_table_use_gx), false).commit();
        assertEquals("1,1,;2,4,;3,9,;", table(R.id.btn_alpha, R.id.btn_closed_parentheses, R.id.btn_square));
    }

    @Test
    public void sToDSwitchesTheTableToExactValues() throws InterruptedException {
        // S⇔D is pressed before f(x) = x^0.5 is typed, so f(2) is kept exact as √2 instead of a
        // decimal.
        String text = table(R.id.btn_s_to_d, R.id.btn_alpha, R.id.btn_closed_parentheses, R.id.btn_power, R.id.btn_zero, R.id.btn_decimal_separator, R.id.btn_five);
        assertTrue(text, text.startsWith("1,1,2,;2,Sqrt(2),3,;"));
    }
}
