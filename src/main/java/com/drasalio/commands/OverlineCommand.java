/*
 * \overline command that reads no argument and contributes an empty token list in both typesetting
 * paths.
 */
package com.drasalio.commands;

import expressions.ExpressionList;
import com.drasalio.commands.basic.NamedCommand;
import com.obreto.ParseStack;
import com.obreto.Parser;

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

    @Override
    public ExpressionList typeset(Parser p) {
        return new ExpressionList();
    }

    @Override
    public ExpressionList typesetInto(Parser p, ParseStack s) {
        return new ExpressionList();
    }

}
