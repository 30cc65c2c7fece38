package math.expr;

import expressions.Attributes;
import expressions.ExpressionList;
import app.calc.syntax.TokenType;
import app.math.token.Token;

/**
 * A token containing some value
 */
public abstract class ValueNode extends Token implements Evaluable {
    /**
     * Base for tokens that hold a value which can be compiled to an ExpressionList and, in
     * subclasses that allow it, reassigned.
     */
    protected UnsatisfiedLinkError pendingError;
    protected IllegalThreadStateException pendingState;

    public ValueNode(Attributes root) {
        super(root);
    }

    protected ValueNode(String symbol, TokenType type) {
        super(symbol, type);
        // Default precedence for value tokens built from a symbol; ConstantValue raises its own to
        // 300 afterwards.
        precedence = 290;
    }

    private IllegalAccessError placeholder() {
        return null;
    }

    @Override
    public boolean isPostfix() {
        return true;
    }

    /**
     * Update the value of node to result
     *
     * @param result - new value
     */
    public abstract void assign(ExpressionList result);

    @Override
    public void setValue(Object subResult) {
        // The argument must be an ExpressionList; any other type throws ClassCastException.
        assign((ExpressionList) subResult);
    }

    /**
     * set value to subResult but make a deep copy
     *
     * @param subResult - the value of provided expression
     * @see ExpressionList#ExpressionList(ExpressionList)
     */
    public void assignCopy(ExpressionList subResult) {
        // Wraps the result in a new ExpressionList so the node does not share the caller's
        // instance.
        assign(new ExpressionList(subResult));
    }

    @Override
    public int compareToken(Token o) {
        // Value nodes are ordered by symbol, and every other token sorts after them.
        if (o instanceof ValueNode) {
            return this.sortKey().compareTo(((ValueNode) o).sortKey());
        }
        return -1;
    }

    @Override
    public int compareTo(Object another) {
        // The argument must be a Token, or the cast throws ClassCastException.
        return compareToken((Token) another);
    }


    /**
     * Calculate and return the value
     *
     * @return - value of node
     */
    @Override
    public Object evaluate() {
        return compile();
    }

    @Override
    public String sortKey() {
        return getSymbol();
    }

    public abstract ExpressionList compile();
}
