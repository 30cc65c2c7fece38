/*
 * Gives the TeX row break a default meaning: both typeset methods return an empty expression list,
 * so a row break outside an alignment adds nothing.
 */
package com.drasalio.parser.tex;

import com.obreto.ParseStack;
import com.obreto.Parser;
import com.obreto.Token;
import expressions.ExpressionList;

/**
 * The row break {@code \\}; outside an alignment it gives nothing.
 */
public class RowBreakToken extends Token {

    public RowBreakToken() {
        // The name is one backslash: for the input \\ the parser reads the first backslash, then
        // readName takes the second as a one-character name.
        super("\\");
    }

    @Override
    public ExpressionList typeset(Parser parser) {
        return new ExpressionList();
    }

    @Override
    public ExpressionList typesetInto(Parser parser, ParseStack pstack) {
        return new ExpressionList();
    }

    @Override
    public Object clone() {
        return new RowBreakToken();
    }
}
