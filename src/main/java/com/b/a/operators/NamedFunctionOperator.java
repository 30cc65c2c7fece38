/*
 * Emits an ExponentOp named after the command. When a GroupParser argument follows, its bracketed
 * content becomes the exponent.
 */
package com.b.a.operators;

import math.editor.ExprFormatter;
import app.math.token.op.ExponentOp;
import expressions.ExpressionList;
import com.drasalio.parser.Command;
import com.obreto.ParseStack;
import com.obreto.Parser;

public class NamedFunctionOperator extends Command {
    public NamedFunctionOperator(String name) {
        super(name);
    }

    @Override
    public ExpressionList typeset(Parser parser) {
        return typesetInto(parser, parser);
    }

    @Override
    public ExpressionList typesetInto(Parser parser, ParseStack callerStack) {
        if (callerStack.peek(Parser.ARGUMENT) instanceof GroupParser) {
            ExpressionList arg = ((GroupParser) callerStack.nextArg(parser)).buildGroup(parser, callerStack, false);
            // a power of -1 denotes the inverse function
            if (ExprFormatter.render(arg).equalsIgnoreCase("(-1)")) {
                return ExpressionList.ofTerms(new ExponentOp("Arc" + getName()));
            }
            ExponentOp result = new ExponentOp(getName());
            result.setExponent(arg);
            return ExpressionList.ofTerms(result);
        }
        // With no following group, no argument is consumed.
        return ExpressionList.ofTerms(new ExponentOp(getName()));
    }

    @Override
    public Object clone() {
        return new NamedFunctionOperator(getName());
    }
}
