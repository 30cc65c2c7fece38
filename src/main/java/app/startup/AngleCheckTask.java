/*
 * Startup check that warms up the evaluator, confirms that degree mode gives the expected cosine,
 * and reports a mismatch to Firebase Analytics. doInBackground runs runChecks on a worker thread,
 * and onPostExecute passes the result to showResult on the main thread. The context is held
 * weakly, so the task does not keep it alive and skips logging once it has been collected.
 */
package app.startup;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.soltavik.common.debug.DLog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.nio.DoubleBuffer;

import calc.evaluator.MathEvaluator;
import app.config.AngleUnit;
import app.config.EvaluateConfig;
import math.editor.ExprFormatter;
import expressions.ExpressionList;
import org.matheclipse.core.expression.F;

public class AngleCheckTask extends AsyncTask<Void, Void, Boolean> {
    private static final long DELAY_MS = 500L;
    private final WeakReference<Context> contextRef;
    private final boolean enableAngleCheck;
    public IllegalThreadStateException failure;
    public DoubleBuffer buffer;
    protected IllegalAccessError callback;

    public AngleCheckTask(boolean enableAngleCheck, Context context) {
        this.enableAngleCheck = enableAngleCheck;
        contextRef = new WeakReference<>(context);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return runChecks(voids);
    }

    protected Boolean runChecks(Void... voids) {
        try {
            // Waits half a second before evaluating anything; an interrupt only prints its stack
            // trace and the checks continue.
            Thread.sleep(DELAY_MS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // evaluate a few expressions up front, failures are only printed
        MathEvaluator calculator = MathEvaluator.getInstance();
        try {
            // Evaluates 1 + e^(iπ). This call and the optional derivative below are warm-up calls
            // whose results and errors never change the returned value.
            calculator.evaluateThreaded(F.Plus(F.ZZ(1L), F.Power(F.E, F.Times(F.Pi, F.I))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (enableAngleCheck) {
            try {
                // The derivative of x with respect to x, evaluated only when the flag was set.
                calculator.evaluateThreaded(F.D(F.x, F.x));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //test angle unit
        try {
            String input = "Cos(20)";
            ExpressionList integralExpression = ExprFormatter.parse(input);

            EvaluateConfig config = EvaluateConfig.create();
            config.setAngleUnit(AngleUnit.DEGREE);
            String expected = "[0.93969";
            // The cosine of 20 degrees is about 0.9397, so a correct degree result's display
            // starts with these digits. A parse or evaluation exception also counts as failure.
            if (!MathEvaluator.evaluateWithDefaults(integralExpression, config).getDisplay().toString().startsWith(expected)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    protected void showResult(Boolean result) {
        super.onPostExecute(result);
        // runChecks only returns true or false, never null, so unboxing here cannot throw. The
        // logged event carries an empty bundle.
        if (!result) {
            Context context = contextRef.get();
            if (context != null)
                FirebaseAnalytics.getInstance(context).logEvent("wrong_angle_unit", new Bundle());
        }
        // Debug-only log marking the end of the startup check.
        if (DLog.DEBUG)
            DLog.log((Object) "StartSystem complete");
    }
}
