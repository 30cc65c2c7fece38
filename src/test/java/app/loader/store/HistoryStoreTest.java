/*
 * Launches the calculator, types an expression, and checks copy and paste through the SHIFT and
 * ALPHA layers of the zero key. After each set of clicks it reads the input display back as
 * formatted text.
 */
package app.loader.store;

import static com.tool.calculator.casio.fx991.es.plus.main.CalculatorLauncher.launch;
import static org.junit.Assert.assertEquals;

import app.clipboard.ClipboardUtil;
import math.editor.ExprFormatter;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.view.display.LinearDisplayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * From the calculator's start: SHIFT+0 copies the input (its tokens written as JSON, its text on
 * the clipboard); ALPHA+0 pastes the copied tokens first, else the clipboard's text parsed.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryStoreTest {

    /**
     * Returns the input text after the clicks, so a test can press and assert in one call.
     */
    private static String press(CalculatorActivity activity, int... ids) {
        for (int id : ids) activity.findViewById(id).performClick();
        return ExprFormatter.toText(((LinearDisplayView) activity.findViewById(R.id.display_input)).getExpression());
    }

    @Test
    public void shiftZeroCopiesTheInputAndAlphaZeroPastesIt() {
        CalculatorActivity activity = launch();
        press(activity, R.id.btn_two, R.id.btn_add, R.id.btn_three, R.id.btn_multiply, R.id.btn_four, R.id.btn_shift, R.id.btn_zero);
        assertEquals(activity.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
        assertEquals("2+3×4", ClipboardUtil.getText(activity).toString());
        // Replacing the clipboard with 7 shows that paste prefers the copied tokens: the input
        // comes back as 2+3×4, not 7.
        ClipboardUtil.setText(activity, "7");
        assertEquals("2+3×4", press(activity, R.id.btn_clear, R.id.btn_alpha, R.id.btn_zero));
    }

    @Test
    public void withNothingCopiedAlphaZeroPastesTheClipboardText() {
        CalculatorActivity activity = launch();
        ClipboardUtil.setText(activity, "7×8");
        // Here only the clipboard holds text, so ALPHA+0 parses it into the input as 7×8.
        assertEquals("7×8", press(activity, R.id.btn_alpha, R.id.btn_zero));
    }
}
