/*
 * Holds the input and the two parts of an integer division and builds its display on demand. The
 * display is the quotient's formatted tokens, a literal R token, then the remainder's formatted
 * tokens. getDisplay builds the same list with a null context.
 */
package app.calc.result;

import app.EvalContext;
import app.math.token.CharToken;
import expressions.ExpressionList;

/**
 * The quotient and remainder of a ÷R division, shown as "quotient R remainder".
 */
public class DivModResult extends AbstractResult {
    private final ExpressionList input;
    private final ExpressionList quotient;
    private final ExpressionList remainder;

    public DivModResult(final ExpressionList input, final ExpressionList quotient, final ExpressionList remainder) {
        this.input = input;
        this.quotient = quotient;
        this.remainder = remainder;
    }

    @Override
    public ExpressionList getExpression() {
        return input;
    }

    @Override
    public ExpressionList getDisplay() {
        // A new token list is built on each call; nothing is cached.
        return toTokens(null);
    }

    @Override
    public ExpressionList toTokens(final EvalContext evalContext) {
        final ExpressionList tokens = new ExpressionList(formatTokens(quotient, evalContext));
        tokens.add(new CharToken("R"));
        tokens.addAll(formatTokens(remainder, evalContext));
        return tokens;
    }
}
