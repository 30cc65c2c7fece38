package app.serial;

import expressions.ExpressionList;

/**
 * Writes a token list into a target of type T.
 */
public interface TokenConverter<T> {
    void convert(ExpressionList expr, T target);
}
