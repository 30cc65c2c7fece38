package app.calc.expr.error.parse;

import app.error.SyntaxException;
import app.math.token.Token;

/**
 * A function or operator given another number of arguments than it takes.
 */
public class ArgumentCountException extends SyntaxException {

    public ArgumentCountException(Token token, int expected, int actual) {
        super(SyntaxException.ERROR_COUNT, "Expected " + expected + " arguments, found " + actual, token);
    }
}
