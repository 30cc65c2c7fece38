package app.math.eval;

import app.calc.result.BaseResult;
import app.calc.result.EvalResult;
import app.config.EvaluateConfig;
import calc.evaluator.MathEvaluator;
import expressions.ExpressionList;

/**
 * The copy, paste and save actions of the compute keys: copy keeps the input, paste gives back
 * what was kept, save keeps the input's value.
 */
public class ActionEvaluators {
    private static ExpressionList kept = new ExpressionList();

    public static class Copy {
        public EvalResult evaluate(ExpressionList expression, EvaluateConfig config) {
            kept = new ExpressionList(expression);
            return new BaseResult(expression);
        }
    }

    public static class Paste {
        public EvalResult evaluate(ExpressionList expression, EvaluateConfig config) {
            return new BaseResult(new ExpressionList(kept));
        }
    }

    public static class Save {
        public EvalResult evaluate(ExpressionList expression, EvaluateConfig config) {
            EvalResult result = MathEvaluator.evaluateWithDefaults(expression, config);
            kept = new ExpressionList(result.getExpression());
            return result;
        }
    }
}
