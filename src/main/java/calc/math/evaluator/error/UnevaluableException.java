package calc.math.evaluator.error;

/**
 * The engine's result has no value that can be shown; the message is the result's text.
 */
public class UnevaluableException extends RuntimeException {
    public UnevaluableException(String message) {
        super(message);
    }
}
