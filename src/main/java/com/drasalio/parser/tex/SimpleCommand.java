/*
 * Passes the command name up to NamedCommand and adds nothing of its own; subclasses supply the
 * behaviour.
 */
package com.drasalio.parser.tex;

import com.drasalio.commands.basic.NamedCommand;

/**
 * A command without arguments.
 */
public abstract class SimpleCommand extends NamedCommand {

    public SimpleCommand(String name) {
        super(name);
    }
}
