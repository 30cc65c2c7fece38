/*
 * Unchecked exception type that carries no message or extra state.
 */
package calculator.engine.eval.error;

public class ReportableException extends RuntimeException {
}
