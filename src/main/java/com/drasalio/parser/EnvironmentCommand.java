package com.drasalio.parser;

import com.obreto.Parser;
import expressions.ExpressionList;

/**
 * A command opened by begin; end writes its closing tokens.
 */
public abstract class EnvironmentCommand extends BaseNamedCommand {

    public EnvironmentCommand(String name) {
        super(name);
    }

    public abstract void appendClose(Parser p, ExpressionList ml);
}
