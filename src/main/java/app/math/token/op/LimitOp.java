package app.math.token.op;

import expressions.ExpressionList;

/**
 * A limit with its target, as x→0; without one the parser supplies a default.
 */
public class LimitOp extends ExponentOp {
    private ExpressionList limit;

    public LimitOp() {
        super("lim");
    }

    public ExpressionList getLimit() {
        return limit;
    }

    public void setLimit(ExpressionList limit) {
        this.limit = limit;
    }
}
