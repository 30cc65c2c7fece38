/*
 * Runs evaluations off the main thread. evaluate starts an AsyncTask on the presenter's executor
 * that asks the factory for a result, and onPostExecute passes either the result or the caught
 * exception to the callback. run schedules evaluate after a delay through a Handler, and cancel
 * drops both scheduled runs and the running task.
 */
package calculator.engine.eval.task;

import android.os.AsyncTask;
import android.os.Handler;

import app.calc.result.EvalResult;
import app.config.EvaluateConfig;
import app.startup.CalcCallbacks;
import calculator.presenter.CalculatorContract;
import expressions.ExpressionList;

/**
 * Evaluates an expression on the presenter's executor and hands the result or the error to the
 * callback on the main thread.
 */
public class EvalTask implements CalcCallbacks {
    private final CalculatorContract.CalculatorPresenter presenter;
    private final EvaluateConfig config;
    private final EvalFactory factory;
    private final EvalCallback callback;
    private AsyncTask<ExpressionList, Void, Object> task;
    /**
     * The no-argument Handler binds to the constructing thread's looper, so delayed runs are
     * posted back to that thread.
     */
    private final Handler handler = new Handler();
    private Runnable pending;

    public EvalTask(CalculatorContract.CalculatorPresenter presenter, EvaluateConfig config,
                    EvalFactory factory, EvalCallback callback) {
        this.presenter = presenter;
        this.config = config;
        this.factory = factory;
        this.callback = callback;
    }

    @Override
    public void evaluate(ExpressionList expression) {
        if (task != null) {
            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a superseded
            // evaluation never reaches the callback.
            task.cancel(true);
        }
        task = new AsyncTask<ExpressionList, Void, Object>() {
            @Override
            protected Object doInBackground(ExpressionList... expressions) {
                try {
                    return factory.create(expressions[0], config);
                } catch (Exception e) {
                    // The exception is returned rather than thrown so that onPostExecute, on the
                    // main thread, can route it to onError.
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result instanceof Exception) {
                    callback.onError((Exception) result);
                } else {
                    callback.onResult((EvalResult) result);
                }
            }
        };
        task.executeOnExecutor(presenter.getExecutor(), expression);
    }

    /**
     * Evaluates after the delay; a cancel before then drops it.
     */
    public void run(final ExpressionList expression, long delayMillis) {
        pending = new Runnable() {
            @Override
            public void run() {
                evaluate(expression);
            }
        };
        handler.postDelayed(pending, delayMillis);
    }

    @Override
    public void cancel() {
        // A null token removes every callback and message of this handler, which includes any
        // delayed evaluation not yet started.
        handler.removeCallbacksAndMessages(null);
        if (task != null) {
            task.cancel(true);
        }
    }
}
