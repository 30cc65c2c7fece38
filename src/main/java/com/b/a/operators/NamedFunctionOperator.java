package com.b.a.operators;

import calculator.expression.format.ExprFormatter;
import app.math.token.op.ExponentOp;
import expressions.ExpressionList;
import com.drasalio.parser.Command;
import com.drasalio.parser.ParseStack;
import com.drasalio.parser.Parser;

/**
 * A named function whose following group, if any, becomes the exponent.
 */
public class NamedFunctionOperator extends Command {
    public NamedFunctionOperator(String name) {
        super(name);
    }

    @Override
    public ExpressionList convert(Parser parser) {
        return convertFrom(parser, parser);
    }

    @Override
    public ExpressionList convertFrom(Parser parser, ParseStack callerStack) {
        if (callerStack.peek(Parser.ARGUMENT) instanceof GroupParser) {
            ExpressionList arg = ((GroupParser) callerStack.nextArgument(parser)).buildGroup(parser, callerStack, false);
            // a power of -1 denotes the inverse function
            if (ExprFormatter.format(arg).equalsIgnoreCase("(-1)")) {
                return ExpressionList.of(new ExponentOp("Arc" + getName()));
            }
            ExponentOp result = new ExponentOp(getName());
            result.setExponent(arg);
            return ExpressionList.of(result);
        }
        // Without a following group, the function gets no exponent.
        return ExpressionList.of(new ExponentOp(getName()));
    }

    @Override
    public Object clone() {
        return new NamedFunctionOperator(getName());
    }
}
