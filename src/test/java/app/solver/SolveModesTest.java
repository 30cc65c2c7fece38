package app.solver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import com.tool.calculator.casio.fx991.es.plus.view.display.LinearDisplayView;

import expr.matrix.MatrixToken;
import expressions.ExpressionList;
import math.editor.ExprFormatter;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 13: equations, linear systems and inequalities from the mode dialog. */
@RunWith(RobolectricTestRunner.class)
public class SolveModesTest {

    private static CalculatorActivity launch(int row) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg)).setup().get();
        activity.findViewById(R.id.btn_modes).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String press(CalculatorActivity activity, int... ids) throws InterruptedException {
        for (int id : ids) {
            activity.findViewById(id).performClick();
            ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            for (int i = 0; i < 500 && (i == 0 || pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        LinearDisplayView output = activity.findViewById(R.id.display_output);
        return ExprFormatter.toText(output.getExpression());
    }

    @Test
    public void aQuadraticGivesItsTwoRoots() throws InterruptedException {
        CalculatorActivity activity = launch(7);
        press(activity, R.id.btn_one, R.id.btn_equals, R.id.btn_subtract, R.id.btn_five, R.id.btn_equals, R.id.btn_six, R.id.btn_equals);
        assertEquals("2", press(activity, R.id.btn_equals));
        assertEquals("3", press(activity, R.id.btn_equals));
        press(activity, R.id.btn_equals);
        LinearDisplayView label = activity.findViewById(R.id.display_input);
        assertEquals("x-VALUE MINIMUM=", ExprFormatter.toText(label.getExpression()));
    }

    @Test
    public void aCubicGivesItsRootsOnePerEquals() throws InterruptedException {
        CalculatorActivity activity = launch(8);
        press(activity, R.id.btn_one, R.id.btn_equals, R.id.btn_subtract, R.id.btn_six, R.id.btn_equals, R.id.btn_one, R.id.btn_one,
                R.id.btn_equals, R.id.btn_subtract, R.id.btn_six, R.id.btn_equals);
        assertEquals("1", press(activity, R.id.btn_equals));
        assertEquals("2", press(activity, R.id.btn_equals));
        assertEquals("3", press(activity, R.id.btn_equals));
    }

    @Test
    public void twoLinearEquationsGiveXAndY() throws InterruptedException {
        CalculatorActivity activity = launch(9);
        press(activity, R.id.btn_one, R.id.btn_equals, R.id.btn_one, R.id.btn_equals, R.id.btn_four, R.id.btn_equals,
                R.id.btn_left, R.id.btn_three, R.id.btn_equals, R.id.btn_one, R.id.btn_equals, R.id.btn_subtract, R.id.btn_one, R.id.btn_equals, R.id.btn_one, R.id.btn_equals);
        assertEquals("2", press(activity, R.id.btn_equals));
        assertEquals("1", press(activity, R.id.btn_equals));
    }

    @Test
    public void sToDShowsTheRootAsADecimal() throws InterruptedException {
        CalculatorActivity activity = launch(9);
        press(activity, R.id.btn_one, R.id.btn_equals, R.id.btn_one, R.id.btn_equals, R.id.btn_one, R.id.btn_equals,
                R.id.btn_one, R.id.btn_equals, R.id.btn_subtract, R.id.btn_one, R.id.btn_equals, R.id.btn_zero, R.id.btn_equals, R.id.btn_equals);
        assertEquals("0.5", press(activity, R.id.btn_s_to_d));
    }

    @Test
    public void aQuadraticInequalityGivesItsIntervals() throws InterruptedException {
        CalculatorActivity activity = launch(12);
        press(activity, R.id.btn_one, R.id.btn_equals, R.id.btn_zero, R.id.btn_equals, R.id.btn_subtract, R.id.btn_one, R.id.btn_equals);
        press(activity, R.id.btn_equals);
        LinearDisplayView output = activity.findViewById(R.id.display_output);
        StringBuilder text = new StringBuilder();
        for (ExpressionList[] cells : ((MatrixToken) output.getExpression().get(0)).getMatrix().getCells()) {
            text.append(text.length() > 0 ? "; " : "");
            for (ExpressionList cell : cells) text.append(ExprFormatter.toText(cell));
        }
        assertEquals("x<-1; 1<x", text.toString());
    }
}
