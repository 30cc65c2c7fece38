package app.startup;

import app.calc.result.EvalResult;
import app.config.EvaluateConfig;
import expressions.ExpressionList;

/**
 * A running evaluation, and the callbacks around one: how the result is made and who receives it.
 */
public interface CalcCallbacks {
    /**
     * Starts evaluating the expression; the result goes to the task's callback.
     */
    void evaluate(ExpressionList expression);

    /**
     * Drops the evaluation; its callback is not called.
     */
    void cancel();

    interface EvalCallback {
        void onResult(EvalResult result);

        void onError(Exception e);
    }

    interface EvalFactory {
        EvalResult create(ExpressionList expression, EvaluateConfig config) throws Exception;
    }

    /**
     * An EvalFactory under the key handler's name.
     */
    interface EvalFunction extends EvalFactory {
        EvalResult evaluate(ExpressionList expression, EvaluateConfig config) throws Exception;

        @Override
        default EvalResult create(ExpressionList expression, EvaluateConfig config) throws Exception {
            return evaluate(expression, config);
        }
    }
}
