package app.error;

/**
 * The input holds nothing to evaluate.
 */
public class EmptyExpressionException extends SyntaxException {

    public EmptyExpressionException() {
        super("Empty expression");
    }
}
