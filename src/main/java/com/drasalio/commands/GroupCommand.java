/*
 * Typesets the next argument as it stands, and its text form is the parser's current code point.
 * In typesetInto the argument is read from the given stack but typeset against the parser alone.
 */
package com.drasalio.commands;

import expressions.ExpressionList;
import com.drasalio.parser.Command;
import com.obreto.ParseNode;
import com.obreto.ParseStack;
import com.obreto.Parser;

/**
 * Renders the next argument as it is.
 */
public class GroupCommand extends Command {
    @Override
    public Object clone() {
        return new GroupCommand();
    }

    @Override
    public ExpressionList typeset(Parser p) {
        final ParseNode n = p.nextArg();
        return n.typeset(p);
    }

    @Override
    public String toText(Parser p) {
        return new String(Character.toChars(p.getCodePoint()));
    }

    @Override
    public ExpressionList typesetInto(Parser p, ParseStack s) {
        final ParseNode n = s.nextArg(p);
        return n.typeset(p);
    }
}
