package math.parser;

import expressions.ExpressionList;

/**
 * Turns a text into tokens; with parseAst the tokens are laid out as the editor shows them.
 */
public interface Lexer {
    ExpressionList tokenize();

    ExpressionList tokenize(boolean parseAst);
}
