/*
 * Token that keeps only its name: both typesetting paths return a new empty ExpressionList and
 * take nothing from the parser or the stack, so the command yields no output.
 */
package com.drasalio.commands.basic;

import com.obreto.ParseStack;
import com.obreto.Parser;
import com.obreto.Token;
import expressions.ExpressionList;

/**
 * A named command that produces no output.
 */
public class NamedCommand extends Token {
    public NamedCommand(String s) {
        super(s);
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
        // The name is the only state, so rebuilding from it gives an equal copy.
        return new NamedCommand(getName());
    }
}
