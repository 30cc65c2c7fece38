/*
 * Exercises the vector and matrix modes through clicks, popup menu choices and dialog buttons,
 * with the license checker's static paid flag set through reflection before each test and cleared
 * after. Vectors come from the SHIFT+5 menu and matrices from the SHIFT+4 menu, with each
 * component entered and confirmed by equals. They are then passed as arguments to function keys.
 * Results are read from the output text or from the matrix view's cells. choose acts on the latest
 * popup window, so each call must follow the key press that opened that menu.
 */
package app.matrix;

import static com.tool.calculator.casio.fx991.es.plus.main.CalculatorLauncher.launchInMode;
import static com.tool.calculator.casio.fx991.es.plus.main.CalculatorLauncher.pressAndWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.view.display.DisplayOutputView;
import com.tool.calculator.casio.fx991.es.plus.view.matrix.MatrixView;

import app.mode.ModeType;
import math.editor.ExprFormatter;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The matrix and vector modes from the mode dialog. */
@RunWith(RobolectricTestRunner.class)
public class MatrixModesTest {

    /** Picks an entry of the popup menu now shown. */
    private static void choose(int item) {
        // Clicks the list item at the given position of the popup's content, then idles the main
        // looper so the choice has taken effect.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The matrix and vector function keys are on the right pad, which is paid. */
    private static void setPaid(boolean paid) throws Exception {
        // The field is static, so setBoolean gets a null target; setAccessible lets a private
        // field be written.
        Field purchased = Class.forName("com.soltavik.common.license.PurchaseChecker").getDeclaredField("purchased");
        purchased.setAccessible(true);
        purchased.setBoolean(null, paid);
    }

    @Before
    public void pay() throws Exception {
        setPaid(true);
    }

    @After
    public void unpay() throws Exception {
        // Clearing the flag after each test keeps the paid state from reaching other tests in the
        // same process.
        setPaid(false);
    }

    /** Defines the next stored vector of the menu with the given three components. */
    private static void defineVector(CalculatorActivity activity, int item, int... components) throws InterruptedException {
        // choose(item) picks the vector and choose(1) picks the second entry of the menu that
        // follows. Each component is then typed and confirmed with equals.
        pressAndWait(activity, R.id.btn_shift, R.id.btn_five);
        choose(item);
        choose(1);
        for (int component : components) pressAndWait(activity, component, R.id.btn_equals);
        pressAndWait(activity, R.id.btn_clear);
    }

    /** The function key, then the two stored vectors of the menu as its arguments. */
    private static String productOf(CalculatorActivity activity, int key, int first, int second) throws InterruptedException {
        // The argument menu is indexed apart from the defining menu; the tests pick 4 and 5 for
        // the first two vectors.
        pressAndWait(activity, key, R.id.btn_shift, R.id.btn_five);
        choose(first);
        // SHIFT then close-parenthesis separates the two arguments before the second vector is
        // chosen.
        pressAndWait(activity, R.id.btn_shift, R.id.btn_closed_parentheses, R.id.btn_shift, R.id.btn_five);
        choose(second);
        return pressAndWait(activity, R.id.btn_closed_parentheses, R.id.btn_equals);
    }

    @Test
    public void dotAndCrossProductsOfStoredVectors() throws InterruptedException {
        CalculatorActivity activity = launchInMode(ModeType.VECTOR.ordinal());
        // Starting in vector mode opens the menus at once, so the first vector is defined here
        // without SHIFT+5.
        choose(0);
        choose(1);
        for (int component : new int[]{R.id.btn_one, R.id.btn_two, R.id.btn_three}) pressAndWait(activity, component, R.id.btn_equals);
        pressAndWait(activity, R.id.btn_clear);
        defineVector(activity, 1, R.id.btn_four, R.id.btn_five, R.id.btn_six);
        // (1,2,3)·(4,5,6) = 4+10+18 = 32.
        assertEquals("32", productOf(activity, R.id.btn_dot_product, 4, 5));
        defineVector(activity, 2, R.id.btn_one, R.id.btn_zero, R.id.btn_zero);
        defineVector(activity, 3, R.id.btn_zero, R.id.btn_one, R.id.btn_zero);
        // (1,0,0)×(0,1,0) = (0,0,1), and the result vector is read from row 0 of the matrix view,
        // cell by cell.
        productOf(activity, R.id.btn_fun_cross, 6, 7);
        MatrixView ans = activity.findViewById(R.id.matrix_display_view);
        assertEquals("0 0 1", ExprFormatter.toText(ans.getMatrixData().getCell(0, 0)) + " "
                + ExprFormatter.toText(ans.getMatrixData().getCell(0, 1)) + " " + ExprFormatter.toText(ans.getMatrixData().getCell(0, 2)));
    }

    @Test
    public void aDefinedMatrixHasItsDeterminant() throws InterruptedException {
        CalculatorActivity activity = launchInMode(ModeType.MATRIX.ordinal());
        choose(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Fills the cells with 1, 2, 3 and 4 row by row, as the determinant confirms. It then
        // types Det( and opens the matrix menu with SHIFT+4.
        pressAndWait(activity, R.id.btn_one, R.id.btn_equals, R.id.btn_two, R.id.btn_equals, R.id.btn_three, R.id.btn_equals,
                R.id.btn_four, R.id.btn_equals, R.id.btn_clear, R.id.btn_fun_det, R.id.btn_shift, R.id.btn_four);
        choose(4);
        // det [[1,2],[3,4]] = 1·4 − 2·3 = −2.
        assertEquals("-2", pressAndWait(activity, R.id.btn_closed_parentheses, R.id.btn_equals));
        pressAndWait(activity, R.id.btn_clear, R.id.btn_shift, R.id.btn_four);
        choose(4);
        pressAndWait(activity, R.id.btn_multiply, R.id.btn_shift, R.id.btn_four);
        choose(4);
        pressAndWait(activity, R.id.btn_equals);
        MatrixView ans = activity.findViewById(R.id.matrix_display_view);
        ((View) ans.getCellAt(1, 1)).performClick();
        DisplayOutputView cell = activity.findViewById(R.id.matrix_display_input);
        assertEquals("22", ExprFormatter.toText(cell.getExpression()));
    }

    @Test
    public void aNewlyDimensionedMatrixHoldsZeros() {
        CalculatorActivity activity = launchInMode(ModeType.MATRIX.ordinal());
        choose(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MatrixView grid = activity.findViewById(R.id.matrix_display_view);
        StringBuilder cells = new StringBuilder();
        // i/2 and i%2 walk the cells row by row: (0,0), (0,1), (1,0), (1,1).
        for (int i = 0; i < 4; i++) cells.append(ExprFormatter.toText(grid.getMatrixData().getCell(i / 2, i % 2)));
        assertEquals("0000", cells.toString());
    }

    @Test
    public void theSumOfMatricesOfOtherSizesIsAMathError() throws InterruptedException {
        CalculatorActivity activity = launchInMode(ModeType.MATRIX.ordinal());
        choose(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pressAndWait(activity, R.id.btn_clear, R.id.btn_shift, R.id.btn_four);
        choose(1);
        AlertDialog size = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom view holds a group whose first two children are number pickers; both
        // are set to 3 so this matrix differs in size from the first one's 2×2.
        ViewGroup pickers = (ViewGroup) ((ViewGroup) size.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        ((NumberPicker) pickers.getChildAt(0)).setValue(3);
        ((NumberPicker) pickers.getChildAt(1)).setValue(3);
        size.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pressAndWait(activity, R.id.btn_clear, R.id.btn_shift, R.id.btn_four);
        choose(4);
        pressAndWait(activity, R.id.btn_add, R.id.btn_shift, R.id.btn_four);
        // Adding the two matrices of different sizes must give an output that starts with the math
        // error text.
        choose(5);
        assertTrue(pressAndWait(activity, R.id.btn_equals).startsWith(activity.getString(R.string.math_error)));
    }
}
