package app.eval;

import app.EvalContext;
import app.calc.format.radix.NumberBase;
import app.calc.result.UnevaluatedResult;
import expressions.ExpressionList;

/**
 * A Base-N answer, written in the base it was asked in.
 */
public class EvaluationResult extends UnevaluatedResult {
    private final NumberBase base;

    public EvaluationResult(ExpressionList tokens, NumberBase base) {
        super(tokens);
        this.base = base;
    }

    /** The converted number as it is, not reformatted as a decimal. */
    @Override
    public ExpressionList toTokens(EvalContext evalContext) {
        return getDisplay();
    }
}
