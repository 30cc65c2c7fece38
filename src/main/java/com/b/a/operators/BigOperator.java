package com.b.a.operators;

import app.math.token.Token;
import app.math.token.op.CustomOp;
import expressions.ExpressionList;
import com.drasalio.commands.GroupCommand;
import com.drasalio.parser.Command;
import com.drasalio.parser.ParseNode;
import com.drasalio.parser.ParseStack;
import com.drasalio.parser.Parser;

/**
 * Base for sum and product: reads two bound arguments after the command and attaches them to a
 * CustomOp built from the subclass token.
 */
public abstract class BigOperator extends Command {
    public BigOperator(String name) {
        super(name);
    }

    @Override
    public ExpressionList convert(Parser parser) {
        // The parser itself serves as the argument stack when there is no caller stack.
        return convertFrom(parser, parser);
    }

    @Override
    public ExpressionList convertFrom(Parser parser, ParseStack callerStack) {
        ExpressionList result = new ExpressionList();
        CustomOp op = new CustomOp(getOperator(parser));
        ParseNode next = callerStack.nextArgument(parser);
        // the bounds may come in either order
        if (next instanceof GroupCommand) {
            op.setUpper(next.convertFrom(parser, callerStack));
            // Built without a power token so only the parenthesised bound is stored.
            op.setLower(((GroupParser) callerStack.nextArgument(parser)).buildGroup(parser, callerStack, false));
        } else {
            op.setLower(((GroupParser) next).buildGroup(parser, callerStack, false));
            op.setUpper(callerStack.nextArgument(parser).convertFrom(parser, callerStack));
        }
        result.add(op);
        return result;
    }

    /**
     * Supplies a new operator token for each conversion.
     */
    protected abstract Token getOperator(Parser parser);
}
