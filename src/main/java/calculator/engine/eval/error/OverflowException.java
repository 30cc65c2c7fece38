/*
 * Unchecked exception type with no message or fields of its own.
 */
package calculator.engine.eval.error;

public class OverflowException extends RuntimeException {
}
