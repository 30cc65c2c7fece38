package app.calc.result;

import app.EvalContext;
import app.config.EvaluateConfig;
import expressions.ExpressionList;

/**
 * A fraction shown as a whole part and a proper fraction.
 */
public class MixedFractionResult extends BaseResult {
    public MixedFractionResult(final ExpressionList fraction, final ExpressionList mixed) {
        super(fraction, mixed);
    }

    @Override
    public EvalResult toMixedFraction(final EvalContext evalContext, final EvaluateConfig evaluateConfig) {
        return this;
    }
}
