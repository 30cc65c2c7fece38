package calc.math.evaluator.error;

/**
 * A table was asked for more rows than it may have.
 */
public class RangeTooLargeException extends RuntimeException {
    public RangeTooLargeException() {
        super("Range is too large");
    }
}
