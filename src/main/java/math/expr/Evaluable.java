package math.expr;

/**
 * A token that holds a value: evaluate() gives it, setValue stores a new one.
 */
public interface Evaluable {
    Object evaluate();

    void setValue(Object value);
}
