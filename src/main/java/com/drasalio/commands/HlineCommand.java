/*
 * \hline command that adds no tokens. Because it extends SimpleCommand, AlignEnvironment sets it
 * aside when it appears before a row's first cell.
 */
package com.drasalio.commands;

import expressions.ExpressionList;
import com.obreto.ParseStack;
import com.obreto.Parser;
import com.drasalio.parser.tex.SimpleCommand;

/**
 * Represents the \hline command.
 */
public class HlineCommand extends SimpleCommand {

    public HlineCommand() {
        this("hline");
    }

    public HlineCommand(String name) {
        super(name);
    }

    @Override
    public Object clone() {
        return new HlineCommand(getName());
    }

    @Override
    public ExpressionList typeset(Parser p) {
        return new ExpressionList();
    }

    @Override
    public ExpressionList typesetInto(Parser p, ParseStack s) {
        return new ExpressionList();
    }

}
