/*
 * Unchecked exception type, declaring no constructor, message or fields.
 */
package calculator.engine.eval.error.parse;

public class VariableException extends RuntimeException {
}
