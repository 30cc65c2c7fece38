package com.drasalio.commands;

import expressions.ExpressionList;
import com.drasalio.parser.EnvironmentCommand;
import com.drasalio.parser.NamedCommand;
import com.drasalio.parser.ParseNode;
import com.drasalio.parser.ParseStack;
import com.drasalio.parser.Parser;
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

    /**
     * Only environment commands write closing tokens, and any other name writes nothing.
     */
    private void runEnd(final Parser parser, final String s, final ExpressionList ml) {
        final NamedCommand cmd = parser.nodeFactory().newCommand(s);
        if (cmd instanceof EnvironmentCommand) {
            final EnvironmentCommand ec = (EnvironmentCommand) cmd;
            ec.appendClose(parser, ml);
        }
    }

    @Override
    public ExpressionList toExpr(final Parser p) {
        final ExpressionList ml = new ExpressionList();
        // Every end pops the environment level pushed by begin, even when the name is not an
        // environment.
        ParseNode n = p.nextArgOf(ParseStack.ANY);
        n = ((n instanceof TokenGroup) ? ((TokenGroup) n).content() : n);
        final String s = n.asText(p);
        runEnd(p, s, ml);
        p.popEnv();
        return ml;
    }

    @Override
    public ExpressionList toExprStacked(final Parser p, final ParseStack s) {
        final ExpressionList ml = new ExpressionList();
        ParseNode n = s.nextArgOf(p, ParseStack.ANY);
        n = ((n instanceof TokenGroup) ? ((TokenGroup) n).content() : n);
        final String text = n.asText(p);
        runEnd(p, text, ml);
        p.popEnv();
        return ml;
    }

    @Override
    public Object clone() {
        return new EndCommand(name());
    }
}
