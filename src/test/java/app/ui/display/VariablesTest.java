/*
 * Sets variable A to 5 in FunctionRegistry, opens the variables fragment through the drawer menu,
 * and checks that its first row shows A=5. It then presses delete all, confirms the dialog, and
 * checks both the registry and the list row for an empty A. The registry is global, so the test
 * empties A again at the end.
 */
package app.ui.display;

import static com.tool.calculator.casio.fx991.es.plus.main.CalculatorLauncher.launch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import expressions.ExpressionList;
import math.editor.ExprFormatter;
import math.expr.FunctionRegistry;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.view.display.LinearDisplayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the calculator's start: the drawer's variables entry lists the variables with their values, and
 * "delete all" empties them.
 */
@RunWith(RobolectricTestRunner.class)
public class VariablesTest {

    @Test
    public void theVariablesDialogListsTheValuesAndDeleteAllEmptiesThem() {
        CalculatorActivity activity = launch();
        // A is assigned directly in the registry, not through the keys; the dialog must pick up
        // the value from there.
        FunctionRegistry.getVariable("A").assign(ExprFormatter.parse("5"));
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.action_show_variable, 0);
        // Runs the posted fragment transaction so the fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();

        VariableFragment fragment = (VariableFragment) activity.getSupportFragmentManager().findFragmentByTag(VariableFragment.TAG);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        assertEquals("A=5", row(list));
        fragment.getView().findViewById(R.id.btn_clear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the clearing and the list refresh finish before checking.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", ExprFormatter.toText(FunctionRegistry.getVariable("A").compile()));
        assertEquals("A=", row(list));
        // Leaves A empty for any test that runs after this one, since the registry outlives the
        // activity.
        FunctionRegistry.getVariable("A").assign(new ExpressionList());
    }

    private static String row(RecyclerView list) {
        // A RecyclerView has no child views until it is measured and laid out, so it is given a
        // size before its first row is read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return ExprFormatter.toText(((LinearDisplayView) list.getChildAt(0).findViewById(R.id.value)).getExpression());
    }
}
