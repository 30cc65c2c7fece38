/*
 * Emits a LimitOp for lim and attaches a limit expression only when the next node is a
 * GroupCommand; otherwise nothing is consumed and the operator is returned without a limit.
 */
package com.b.a.operators;

import app.math.token.op.LimitOp;
import expressions.ExpressionList;
import com.drasalio.commands.GroupCommand;
import com.drasalio.parser.Command;
import com.obreto.ParseStack;
import com.obreto.Parser;

public class LimitOperator extends Command {
    public LimitOperator() {
        super("lim");
    }

    @Override
    public ExpressionList typeset(Parser parser) {
        return typesetInto(parser, parser);
    }

    @Override
    public ExpressionList typesetInto(Parser parser, ParseStack callerStack) {
        ExpressionList result = new ExpressionList();
        LimitOp op = new LimitOp();
        // This uses peek and readNode, not the argument-typed peek and nextArg that the other
        // operators use.
        if (callerStack.peek() instanceof GroupCommand) {
            op.setLimit(callerStack.readNode(parser).typesetInto(parser, callerStack));
        }
        result.add(op);
        return result;
    }

    @Override
    public Object clone() {
        return new LimitOperator();
    }
}
