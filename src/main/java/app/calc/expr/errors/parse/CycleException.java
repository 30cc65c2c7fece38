package app.calc.expr.errors.parse;

import app.error.SyntaxException;
import app.math.token.Token;

/**
 * A variable whose value refers back to itself.
 */
public class CycleException extends SyntaxException {

    public CycleException(Token token) {
        super("Cyclic reference", token);
    }
}
