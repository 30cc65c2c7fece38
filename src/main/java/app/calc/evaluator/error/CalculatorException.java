package app.calc.evaluator.error;

/**
 * Base of the engine's own errors.
 */
public class CalculatorException extends RuntimeException {

    public CalculatorException(String message) {
        super(message);
    }
}
