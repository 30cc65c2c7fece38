package app.ui.display;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import app.database.DatabasePresenter;
import math.editor.ExprFormatter;
import math.expr.FunctionRegistry;

import com.tool.calculator.casio.fx991.es.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Issue 9 jobs 3 and 4: the variables dialog clears the variables; stored variables outlast a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class VariablesTest {

    @Test
    public void deleteAllInTheVariablesDialogEmptiesTheVariables() {
        FunctionRegistry.getVariable("A").assign(ExprFormatter.parse("5"));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        VariableFragment.newInstance().show(activity.getSupportFragmentManager(), "VariableFragment");
        activity.getSupportFragmentManager().executePendingTransactions();

        VariableFragment fragment = (VariableFragment) activity.getSupportFragmentManager().findFragmentByTag("VariableFragment");
        fragment.getView().findViewById(R.id.btn_clear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", ExprFormatter.toText(FunctionRegistry.getVariable("A").compile()));
    }

    @Test
    public void storedVariablesComeBackAfterARestart() {
        FunctionRegistry.getVariable("A").assign(ExprFormatter.parse("5"));
        new DatabasePresenter(RuntimeEnvironment.getApplication(), null).save();
        FunctionRegistry.getVariable("A").assign(ExprFormatter.parse("7"));

        new DatabasePresenter(RuntimeEnvironment.getApplication(), null).restore();

        assertEquals("5", ExprFormatter.toText(FunctionRegistry.getVariable("A").compile()));
    }
}
