/*
 * Token for an operator written before its operand; the text-based constructors fix its
 * associativity to prefix, and whatever it writes out is marked as a prefix operator.
 */
package calc.operator;

import app.calc.syntax.Associativity;
import app.calc.syntax.TokenType;
import expressions.Attributes;

/**
 * Operator written before its operand, such as the unary minus or "not".
 */
public class PrefixOperator extends Operator {

    public PrefixOperator(Attributes attrs) {
        super(attrs);
    }

    public PrefixOperator(String symbol, TokenType tokenType, int precedence) {
        // The symbol doubles as the display text, so both strings are the same.
        this(symbol, symbol, tokenType, precedence);
    }

    public PrefixOperator(String text, String symbol, TokenType tokenType, int precedence) {
        super(text, symbol, tokenType, precedence, Associativity.PREFIX);
    }

    @Override
    public void writeTo(Attributes attrs) {
        super.writeTo(attrs);
        attrs.put("tokenClass", "prefixOperator");
    }
}
