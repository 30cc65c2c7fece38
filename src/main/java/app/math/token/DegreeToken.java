package app.math.token;

import app.calc.syntax.TokenType;
import calc.operator.PostfixOperator;
import expressions.Attributes;

/**
 * A degree, minute or second mark after a number; its operator string scales the number to
 * degrees.
 */
public class DegreeToken extends PostfixOperator {

    public DegreeToken(String symbol, String operatorString, TokenType type) {
        super(symbol, operatorString, type, 290);
    }

    public DegreeToken(Attributes attrs) {
        super(attrs);
    }

    @Override
    public void writeTo(Attributes attrs) {
        super.writeTo(attrs);
        // Read back by the separator factory, not as a plain postfix operator.
        attrs.put("tokenClass", "dms");
    }
}
