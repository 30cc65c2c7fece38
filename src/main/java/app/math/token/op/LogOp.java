/*
 * Keeps a logarithm's base apart from the exponent held by ExponentOp; the base stays null until
 * set.
 */
package app.math.token.op;

import expressions.ExpressionList;

/**
 * A logarithm with its base.
 */
public class LogOp extends ExponentOp {
    private ExpressionList base;

    public LogOp() {
        super("log");
    }

    public ExpressionList getBase() {
        return base;
    }

    public void setBase(ExpressionList base) {
        this.base = base;
    }
}
