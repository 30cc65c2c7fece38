package app.calc.result;

import app.EvalContext;
import expressions.ExpressionList;

/**
 * A result shown as given tokens; the expression it stands for is the input when one is given.
 */
public class BaseResult extends AbstractResult {
    protected final ExpressionList tokens;
    private final ExpressionList expression;

    public BaseResult(final ExpressionList tokens) {
        this(tokens, tokens);
    }

    public BaseResult(final ExpressionList expression, final ExpressionList tokens) {
        this.expression = expression;
        this.tokens = tokens;
    }

    @Override
    public ExpressionList getExpression() {
        return expression;
    }

    @Override
    public ExpressionList getDisplay() {
        return tokens;
    }

    @Override
    public ExpressionList toTokens(final EvalContext evalContext) {
        return formatTokens(tokens, evalContext);
    }
}
