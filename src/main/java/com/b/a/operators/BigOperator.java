/*
 * Base for sum- and product-style operators. A subclass supplies the operator token, and
 * typesetInto wraps it in a CustomOp whose upper and lower bounds come from the next two
 * arguments; typeset runs typesetInto with the parser as its own stack.
 */
package com.b.a.operators;

import app.math.token.Token;
import app.math.token.op.CustomOp;
import expressions.ExpressionList;
import com.drasalio.commands.GroupCommand;
import com.drasalio.parser.Command;
import com.obreto.ParseNode;
import com.obreto.ParseStack;
import com.obreto.Parser;

public abstract class BigOperator extends Command {
    public BigOperator(String name) {
        super(name);
    }

    @Override
    public ExpressionList typeset(Parser parser) {
        return typesetInto(parser, parser);
    }

    @Override
    public ExpressionList typesetInto(Parser parser, ParseStack callerStack) {
        ExpressionList result = new ExpressionList();
        CustomOp op = new CustomOp(getOperator(parser));
        // The type of this first argument decides which bound it is. Exactly two arguments are
        // read on either path, and the one that is not a GroupCommand is cast to GroupParser,
        // which throws ClassCastException for any other type.
        ParseNode next = callerStack.nextArg(parser);
        // the bounds may come in either order
        if (next instanceof GroupCommand) {
            op.setUpper(next.typesetInto(parser, callerStack));
            // buildGroup with false wraps the lower bound in parentheses without a power token.
            op.setLower(((GroupParser) callerStack.nextArg(parser)).buildGroup(parser, callerStack, false));
        } else {
            op.setLower(((GroupParser) next).buildGroup(parser, callerStack, false));
            op.setUpper(callerStack.nextArg(parser).typesetInto(parser, callerStack));
        }
        result.add(op);
        return result;
    }

    protected abstract Token getOperator(Parser parser);
}
