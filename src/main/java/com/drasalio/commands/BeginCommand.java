/*
 * Handles \begin{name}: reads the environment name, opens a parser group and hands control to the
 * command registered under that name. EndCommand's popGroup balances the pushGroup here. The
 * argument-reading hooks all return null, since the name is read directly in typesetInto.
 */
package com.drasalio.commands;

import expressions.ExpressionList;
import com.drasalio.parser.BaseNamedCommand;
import com.drasalio.commands.basic.NamedCommand;
import com.obreto.ParseNode;
import com.obreto.ParseStack;
import com.obreto.Parser;
import com.drasalio.parser.TokenGroup;

/**
 * Represents the begin command.
 */
public class BeginCommand extends BaseNamedCommand {
    public BeginCommand() {
        this("begin");
    }

    public BeginCommand(String name) {
        super(name);
    }


    private ExpressionList processNamed(final Parser p, final ParseStack s, final String name) {
        final NamedCommand cmd = p.nodeFactory().newCommand(name);
        return (s == p) ? cmd.typeset(p) : cmd.typesetInto(p, s);
    }

    @Override
    public Object clone() {
        return new BeginCommand(getName());
    }

    @Override
    public ExpressionList typeset(Parser p) {
        return typesetInto(p, p);
    }

    @Override
    public ParseStack createStack(Parser p, ParseStack s) {
        return null;
    }

    @Override
    public ParseStack readArgument(Parser p) {
        return null;
    }

    @Override
    public ParseStack readOptional(Parser p) {
        return null;
    }

    @Override
    public ParseStack readOptionalStacked(Parser parser, ParseStack stack) {
        return null;
    }

    @Override
    public ExpressionList typesetInto(final Parser p, final ParseStack s) {
        // Reads the name from the parser when it is also the stack. A braced name is unwrapped to
        // its contents before toText, so {tabular} yields "tabular".
        final ParseNode n = (p == s) ? p.readNode() : s.readNode(p);
        final ParseNode node = (n instanceof TokenGroup) ? ((TokenGroup) n).copyContents() : n;
        final String name = node.toText(p);
        // The group must be open before the environment command runs, so whatever that command
        // sets up lives inside it.
        p.pushGroup();
        return processNamed(p, s, name);
    }
}
