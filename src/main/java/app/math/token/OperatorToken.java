package app.math.token;

import app.calc.syntax.TokenType;
import expressions.Attributes;

/**
 * An empty slot of a template (a fraction's numerator, a matrix cell) that still waits for input.
 */
public class OperatorToken extends Token {

    private OperatorToken() {
        super("", TokenType.EMPTY_BLOCK);
    }

    private OperatorToken(Attributes attrs) {
        super(attrs);
    }

    public static OperatorToken createEmpty() {
        return new OperatorToken();
    }

    public static OperatorToken createDefault() {
        return createEmpty();
    }

    public static Token create(TokenType type, Attributes attrs) {
        return type == TokenType.EMPTY_BLOCK ? new OperatorToken(attrs) : null;
    }
}
