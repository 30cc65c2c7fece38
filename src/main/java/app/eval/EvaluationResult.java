package app.eval;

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
}
