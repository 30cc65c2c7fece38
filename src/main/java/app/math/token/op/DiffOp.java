package app.math.token.op;

import math.expr.ValueNode;

/**
 * The derivative d/dx with respect to a variable.
 */
public class DiffOp extends ExponentOp {
    private final ValueNode operand;

    public DiffOp(ValueNode operand) {
        super("d/d" + operand.getSymbol());
        this.operand = operand;
    }

    public ValueNode getOperand() {
        return operand;
    }
}
