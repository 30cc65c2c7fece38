package calc.engine.evaluator.exception;

/**
 * An inequality was given a relation other than <, ≤, > or ≥.
 */
public class InvalidComparisonException extends RuntimeException {
    public InvalidComparisonException(String message) {
        super(message);
    }
}
