package math.expr;

import app.calc.syntax.TokenType;
import expressions.Attributes;
import expressions.ExpressionList;

/**
 * A named memory (A, x, M, Ans, ...). Its value lives in the FunctionRegistry under its name, so
 * every copy of the token, saved or restored, reads the same value.
 */
public class Variable extends ValueNode {

    Variable(String name) {
        super(name, TokenType.EXPR_VARIABLE);
    }

    Variable(Attributes attrs) {
        super(attrs);
    }

    @Override
    public void assign(ExpressionList result) {
        FunctionRegistry.setValue(getSymbol(), result);
    }

    /**
     * Stores a new value; storing into Ans first moves the old answer to PreAns.
     */
    public void store(ExpressionList result) {
        if (getSymbol().equals("Ans")) {
            FunctionRegistry.setValue("PreAns", FunctionRegistry.getVariable("Ans").compile());
        }
        assign(result);
    }

    /**
     * A copy of the value, free to change.
     */
    public ExpressionList getEntries() {
        return compile();
    }

    @Override
    public ExpressionList compile() {
        return new ExpressionList(FunctionRegistry.valueOf(getSymbol()));
    }

    @Override
    public boolean isVariable() {
        return true;
    }

    @Override
    public void writeTo(Attributes attrs) {
        super.writeTo(attrs);
        attrs.put("tokenClass", "variable");
    }
}
