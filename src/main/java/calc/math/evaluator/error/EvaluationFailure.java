package calc.math.evaluator.error;

/**
 * Any other failure of an evaluation, with its cause.
 */
public class EvaluationFailure extends RuntimeException {
    public EvaluationFailure(Exception cause) {
        super(cause);
    }
}
