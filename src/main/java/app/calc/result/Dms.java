/*
 * Stores an angle as whole degrees, whole minutes and fractional seconds, together with the input
 * it came from, and lays it out as tokens. Only the seconds go through formatTokens with the given
 * context; degrees and minutes are placed as plain constants. Converting to DMS again returns the
 * same object.
 */
package app.calc.result;

import app.EvalContext;
import app.config.EvaluateConfig;
import app.math.token.CharToken;
import calc.tokens.ConstantNode;
import expressions.ExpressionList;

/**
 * An angle in degrees, minutes and seconds: d°m's".
 */
public class Dms extends AbstractResult {
    private final ExpressionList input;
    private final long degrees;
    private final long minutes;
    private final double seconds;

    public Dms(final ExpressionList input, final long degrees, final long minutes, final double seconds) {
        this.input = input;
        this.degrees = degrees;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    @Override
    public ExpressionList getExpression() {
        return input;
    }

    @Override
    public ExpressionList getDisplay() {
        return toTokens(null);
    }

    @Override
    public ExpressionList toTokens(final EvalContext evalContext) {
        final ExpressionList tokens = new ExpressionList(new ConstantNode(degrees), new CharToken("°"),
                new ConstantNode(minutes), new CharToken("'"));
        // For 12°30'15.5" the tokens are 12, °, 30, ', the formatted 15.5, then a double-quote
        // mark.
        tokens.addAll(formatTokens(new ExpressionList(new ConstantNode(seconds)), evalContext));
        tokens.add(new CharToken("\""));
        return tokens;
    }

    @Override
    public EvalResult toDms(final EvalContext evalContext, final EvaluateConfig evaluateConfig) {
        return this;
    }
}
