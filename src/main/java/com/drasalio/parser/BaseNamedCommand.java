/*
 * Base for named commands. Subclasses decide how the parse stack is created and how required and
 * optional arguments are read, including reading optional arguments onto an existing stack.
 */
package com.drasalio.parser;

import com.drasalio.commands.basic.NamedCommand;
import com.obreto.ParseStack;
import com.obreto.Parser;

/**
 * A named command with arguments and optional arguments.
 */
public abstract class BaseNamedCommand extends NamedCommand {

    public BaseNamedCommand(String name) {
        super(name);
    }

    public abstract ParseStack createStack(Parser p, ParseStack s);

    public abstract ParseStack readArgument(Parser p);

    public abstract ParseStack readOptional(Parser p);

    public abstract ParseStack readOptionalStacked(Parser parser, ParseStack stack);
}
