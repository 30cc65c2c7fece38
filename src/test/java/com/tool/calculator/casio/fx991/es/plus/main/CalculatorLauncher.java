package com.tool.calculator.casio.fx991.es.plus.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.view.display.LinearDisplayView;

import math.editor.ExprFormatter;

import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The tests' way in: the calculator from the launcher intent, a mode from its mode dialog, keys and their evaluations. */
public final class CalculatorLauncher {
    private CalculatorLauncher() {
    }

    public static CalculatorActivity launch() {
        return start().get();
    }

    /** The launched calculator's controller, for tests that recreate the screen. */
    public static ActivityController<CalculatorActivity> start() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        return Robolectric.buildActivity(CalculatorActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg)).setup();
    }

    /** Opens the mode dialog with the mode key and picks the given row. */
    public static void chooseMode(CalculatorActivity activity, int row) {
        activity.findViewById(R.id.btn_modes).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static CalculatorActivity launchInMode(int row) {
        CalculatorActivity activity = launch();
        chooseMode(activity, row);
        return activity;
    }

    /** Presses each key, waits until the background evaluations it started are done, and returns the output line. */
    public static String pressAndWait(CalculatorActivity activity, int... ids) throws InterruptedException {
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
}
