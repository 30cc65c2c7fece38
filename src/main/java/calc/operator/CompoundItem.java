/*
 * Binary operator token, built either from stored attributes or from its text, symbol, token type,
 * precedence and associativity; whatever it writes out is marked as an infix operator.
 */
package calc.operator;

import app.calc.syntax.Associativity;
import app.calc.syntax.TokenType;
import expressions.Attributes;

/**
 * Infix (binary) operator.
 */
public class CompoundItem extends Operator {

    public CompoundItem(Attributes attrs) {
        super(attrs);
    }

    public CompoundItem(String symbol, TokenType tokenType, int precedence, Associativity associativity) {
        // The symbol doubles as the display text, so both strings are the same.
        this(symbol, symbol, tokenType, precedence, associativity);
    }

    public CompoundItem(String text, String symbol, TokenType tokenType, int precedence,
                        Associativity associativity) {
        super(text, symbol, tokenType, precedence, associativity);
    }

    @Override
    public void writeTo(Attributes attrs) {
        super.writeTo(attrs);
        attrs.put("tokenClass", "infixOperator");
    }
}
