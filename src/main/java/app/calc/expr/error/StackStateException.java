package app.calc.expr.error;

import app.error.SyntaxException;

/**
 * The operand stack of the tree builder was left in a state that no expression gives.
 */
public class StackStateException extends SyntaxException {

    public StackStateException(String message) {
        super(message);
    }
}
