package calc.math.evaluator.error.parse;

import app.error.SyntaxException;

/**
 * The engine could not parse the text built from the input.
 */
public class SyntaxError extends SyntaxException {
    public SyntaxError(Throwable cause) {
        super(cause.getMessage());
        initCause(cause);
    }
}
