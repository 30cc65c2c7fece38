package com.drasalio.commands;

import expressions.ExpressionList;
import com.drasalio.parser.ParseStack;
import com.drasalio.parser.Parser;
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
        return new HlineCommand(name());
    }

    /**
     * Horizontal rules have no value and render as nothing.
     */
    @Override
    public ExpressionList toExpr(Parser p) {
        return new ExpressionList();
    }

    @Override
    public ExpressionList toExprStacked(Parser p, ParseStack s) {
        return new ExpressionList();
    }

}
