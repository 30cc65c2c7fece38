package com.obreto.text;

import com.obreto.ParseStack;
import com.obreto.Parser;
import com.obreto.Token;
import expressions.ExpressionList;
import math.parser.ExpressionLexer;

/**
 * A run of plain text, such as an unknown command name; it typesets through the expression lexer.
 */
public class TextToken extends Token {

    private final byte category;

    public TextToken(String value, byte category) {
        super(value);
        this.category = category;
    }

    @Override
    public ExpressionList typeset(Parser parser) {
        return new ExpressionLexer(getName()).tokenize(false);
    }

    @Override
    public ExpressionList typesetInto(Parser parser, ParseStack pstack) {
        return typeset(parser);
    }

    @Override
    public Object clone() {
        return new TextToken(getName(), category);
    }
}
