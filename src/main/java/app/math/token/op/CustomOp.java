package app.math.token.op;

import app.math.token.Token;
import expressions.ExpressionList;

/**
 * A big operator (sum or product) with its bounds: the upper part holds the start, as i=1, the
 * lower part the end.
 */
public class CustomOp extends ExponentOp {
    private final Token token;
    private ExpressionList upper;
    private ExpressionList lower;

    public CustomOp(Token token) {
        super(token.getSymbol());
        this.token = token;
    }

    public Token getToken() {
        return token;
    }

    public ExpressionList getUpper() {
        return upper;
    }

    public void setUpper(ExpressionList upper) {
        this.upper = upper;
    }

    public ExpressionList getLower() {
        return lower;
    }

    public void setLower(ExpressionList lower) {
        this.lower = lower;
    }
}
