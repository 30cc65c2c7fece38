package app.calc.engine.error.parse;

import app.error.SyntaxException;
import app.math.token.Token;

/**
 * A token that may not stand where it is, such as a comma outside a function.
 */
public class InvalidTokenException extends SyntaxException {

    public InvalidTokenException(Token token) {
        super("Invalid token", token);
    }

    public InvalidTokenException(String message, Token token) {
        super(message, token);
    }
}
