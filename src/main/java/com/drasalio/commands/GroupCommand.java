package com.drasalio.commands;

import expressions.ExpressionList;
import com.drasalio.parser.Command;
import com.drasalio.parser.ParseNode;
import com.drasalio.parser.ParseStack;
import com.drasalio.parser.Parser;

/**
 * Renders the next argument as it is.
 */
public class GroupCommand extends Command {
    @Override
    public Object clone() {
        return new GroupCommand();
    }

    @Override
    public ExpressionList toExpr(Parser p) {
        // Only the argument is rendered, and the surrounding group is not reproduced.
        final ParseNode n = p.nextArg();
        return n.toExpr(p);
    }

    @Override
    public String asText(Parser p) {
        return new String(Character.toChars(p.groupCodePoint()));
    }

    @Override
    public ExpressionList toExprStacked(Parser p, ParseStack s) {
        final ParseNode n = s.nextArg(p);
        return n.toExpr(p);
    }
}
