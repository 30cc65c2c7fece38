package calc.math.evaluator.error;

/**
 * The engine was asked for a value from missing data.
 */
public class EmptyDataException extends RuntimeException {
    public EmptyDataException(String message) {
        super(message);
    }

    /** The engine's own message, without its class name. */
    public EmptyDataException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
