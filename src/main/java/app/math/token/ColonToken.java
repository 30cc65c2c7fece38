package app.math.token;

import app.calc.syntax.TokenType;
import expressions.Attributes;

/**
 * The colon that separates statements in one input line.
 */
public class ColonToken extends Token {

    public ColonToken() {
        super(":", TokenType.NONE);
    }

    public ColonToken(Attributes attrs) {
        super(attrs);
    }
}
