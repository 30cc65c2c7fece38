/*
 * A named value node whose value cannot be reassigned, holding either literal text or a number
 * kept as a string. compile turns it into a one-token ExpressionList, a CharToken for literal text
 * or a ConstantNode for a number, and evaluate returns that list. writeTo and the Attributes
 * constructor use the same three keys, so a written constant can be rebuilt.
 */
package math.expr;

import expressions.Attributes;
import expressions.ExpressionList;
import calc.math.evaluator.exceptions.EvaluationException;
import app.calc.syntax.TokenType;
import app.math.token.CharToken;
import app.math.token.Token;
import calc.tokens.ConstantNode;

public class ConstantValue extends ValueNode {
    private String tag;
    private boolean literal;
    private String name;
    private String expression;

    public ConstantValue(Attributes attrs) {
        super(attrs);
        attrs.requireKeys("stringConstant", "name", "machineExpression");
        this.literal = attrs.getBoolean("stringConstant");
        this.name = attrs.getString("name");
        this.expression = attrs.getString("machineExpression");
    }

    public ConstantValue(TokenType type, String symbol, String displayName, Number value) {
        this(type, symbol, displayName, value.toString());
        // The String constructor has already set literal to true. Resetting it here is what makes
        // a constant built from a number compile to a ConstantNode.
        this.literal = false;
    }

    public ConstantValue(TokenType type, String symbol, String displayName, String value) {
        super(displayName, type);
        this.name = symbol;
        this.expression = value;
        this.literal = true;
        // Replaces the 290 that ValueNode's constructor set.
        this.precedence = 300;
    }

    public ConstantValue(String displayName, String symbol, double value) {
        // Passes symbol and displayName in their matching positions, and the double is boxed into
        // the Number constructor, so this constant is numeric.
        this(TokenType.CONSTANT, symbol, displayName, value);
    }

    @Override
    public boolean isUnary() {
        return true;
    }

    @Override
    public String getDisplayText() {
        return expression;
    }

    @Override
    public void assign(ExpressionList result) {
        // setValue and assignCopy in ValueNode both end up here, so they throw as well.
        throw new EvaluationException("Constant can't change value");
    }

    @Override
    public void writeTo(Attributes root) {
        super.writeTo(root);
        root.put("stringConstant", literal);
        root.put("name", name);
        root.put("machineExpression", expression);
        root.put("tokenClass", "constant");
    }

    @Override
    public Object evaluate() {
        return compile();
    }

    /**
     * return a unique name identify the constant
     */
    public String placeholder() {
        return this.name;
    }

    @Override
    public ExpressionList compile() {
        if (isLiteral2()) {
            return new ExpressionList(new Token[]{new CharToken(this.expression)});
        } else {
            ConstantNode token = new ConstantNode(this.expression);
            double value = token.doubleValue();
            // setPositive gets false for any value below 1e-17, so 0 and every negative number are
            // marked not positive, while 2.5 is marked positive.
            token.setPositive(!(value < 1e-17));
            return new ExpressionList(new Token[]{token});
        }
    }

    public boolean isLiteral2() {
        return this.literal;
    }
}
