package com.drasalio.commands;

import expressions.ExpressionList;
import com.drasalio.parser.NamedCommand;
import com.drasalio.parser.ParseStack;
import com.drasalio.parser.Parser;

/**
 * Represents the \overline command.
 */
public class OverlineCommand extends NamedCommand {

    public OverlineCommand() {
        super("overline");
    }

    @Override
    public Object clone() {
        return new OverlineCommand();
    }

    /**
     * The overline mark renders as nothing, and no argument is read here.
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
