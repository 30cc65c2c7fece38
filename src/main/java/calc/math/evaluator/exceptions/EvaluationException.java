package calc.math.evaluator.exceptions;

/**
 * An expression that can be read but not evaluated.
 */
public class EvaluationException extends RuntimeException {

    public EvaluationException(String message) {
        super(message);
    }
}
