package app.math.token;

import app.calc.syntax.TokenType;
import expressions.Attributes;

/**
 * A literal string in the expression, such as a quoted text or a label like "x=".
 */
public class CharToken extends Token {

    public CharToken(String text) {
        super(text, TokenType.STRING);
    }

    public CharToken(Attributes attrs) {
        super(attrs);
    }

    @Override
    public boolean isLiteral() {
        return true;
    }
}
