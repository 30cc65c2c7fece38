package app.serial;

import expressions.ExpressionList;

/**
 * Reads a token list back from a source of type T.
 */
public interface TokenParserContract<T> {
    ExpressionList parse(T source);
}
