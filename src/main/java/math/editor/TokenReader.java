package math.editor;

import app.calc.format.radix.NumberBase;
import expressions.ExpressionList;
import math.parser.ExpressionLexer;
import math.parser.Lexer;

/**
 * Reads a text in a number base into tokens, laid out for the editor unless told otherwise.
 */
public class TokenReader {
    private final Lexer lexer;

    private TokenReader(Lexer lexer) {
        this.lexer = lexer;
    }

    public static TokenReader of(String text, NumberBase base) {
        return new TokenReader(new ExpressionLexer(text, base));
    }

    public ExpressionList read() {
        return lexer.tokenize();
    }

    public ExpressionList read(boolean parseAst) {
        return lexer.tokenize(parseAst);
    }
}
