package com.b.a.operators;

import app.math.token.op.LimitOp;
import expressions.ExpressionList;
import com.drasalio.commands.GroupCommand;
import com.drasalio.parser.Command;
import com.drasalio.parser.ParseStack;
import com.drasalio.parser.Parser;

/**
 * Converts a limit into a LimitOp, taking a following group node as its limit expression if one is
 * present.
 */
public class LimitOperator extends Command {
    public LimitOperator() {
        super("lim");
    }

    @Override
    public ExpressionList convert(Parser parser) {
        return convertFrom(parser, parser);
    }

    @Override
    public ExpressionList convertFrom(Parser parser, ParseStack callerStack) {
        ExpressionList result = new ExpressionList();
        LimitOp op = new LimitOp();
        // Only a group is consumed; any other next node is left for the caller.
        if (callerStack.peekNode() instanceof GroupCommand) {
            op.setLimit(callerStack.takeNode(parser).convertFrom(parser, callerStack));
        }
        result.add(op);
        return result;
    }

    @Override
    public Object clone() {
        return new LimitOperator();
    }
}
