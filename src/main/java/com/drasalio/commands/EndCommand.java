/*
 * Handles \end{name}: reads the environment name, lets the matching environment command append its
 * closing tokens, then pops the parser group opened by BeginCommand.
 */
package com.drasalio.commands;

import expressions.ExpressionList;
import com.drasalio.parser.EnvironmentCommand;
import com.drasalio.commands.basic.NamedCommand;
import com.obreto.ParseNode;
import com.obreto.ParseStack;
import com.obreto.Parser;
import com.drasalio.parser.TokenGroup;

/**
 * Represents the end command.
 */
public class EndCommand extends NamedCommand {

    public EndCommand() {
        this("end");
    }

    public EndCommand(final String name) {
        super(name);
    }

    private void runEnd(final Parser parser, final String s, final ExpressionList ml) {
        // Only environment commands add closing output. Any other name leaves the list empty,
        // though the group is still popped.
        final NamedCommand cmd = parser.nodeFactory().newCommand(s);
        if (cmd instanceof EnvironmentCommand) {
            final EnvironmentCommand ec = (EnvironmentCommand) cmd;
            ec.appendClose(parser, ml);
        }
    }

    @Override
    public ExpressionList typeset(final Parser p) {
        final ExpressionList ml = new ExpressionList();
        ParseNode n = p.nextArg();
        n = ((n instanceof TokenGroup) ? ((TokenGroup) n).copyContents() : n);
        final String s = n.toText(p);
        runEnd(p, s, ml);
        // The group is popped after appendClose, so state the environment pushed, such as
        // TabularCommand's column spec, is still reachable while closing.
        p.popGroup();
        return ml;
    }

    @Override
    public ExpressionList typesetInto(final Parser p, final ParseStack s) {
        final ExpressionList ml = new ExpressionList();
        ParseNode n = s.nextArg(p);
        n = ((n instanceof TokenGroup) ? ((TokenGroup) n).copyContents() : n);
        final String text = n.toText(p);
        runEnd(p, text, ml);
        p.popGroup();
        return ml;
    }

    @Override
    public Object clone() {
        return new EndCommand(getName());
    }
}
