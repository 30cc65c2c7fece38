package com.b.a.operators;

import app.math.token.Token;
import calculator.expression.tokens.digits.DigitFactory;
import app.math.token.op.LogOp;
import expressions.ExpressionList;
import com.drasalio.commands.GroupCommand;
import com.drasalio.parser.Command;
import com.drasalio.parser.ParseStack;
import com.drasalio.parser.Parser;

/**
 * Builds a LogOp whose base comes from a following group, or defaults to the digits 1 and 0, that
 * is 10.
 */
public class LogarithmOperator extends Command {
    public LogarithmOperator() {
        super("log");
    }

    @Override
    public ExpressionList convert(Parser parser) {
        LogOp op = new LogOp();
        // The base must be read before the exponent, because both are consumed from the same stack
        // in order.
        op.setBase(parser.peek(Parser.ARGUMENT) instanceof GroupCommand ? ((GroupCommand) parser.readArgument()).convert(parser) : ExpressionList.ofTerms(new Token[]{
                DigitFactory.one(), DigitFactory.zero()
        }));
        // An exponent is taken only if the next argument is a GroupParser; it is stored without
        // its own power token.
        if (parser.peek(Parser.ARGUMENT) instanceof GroupParser) {
            op.setExponent(((GroupParser) parser.readArgument()).buildGroup(parser, parser, false));
        }
        return ExpressionList.of(op);
    }

    @Override
    public ExpressionList convertFrom(Parser parser, ParseStack callerStack) {
        LogOp op = new LogOp();
        op.setBase(callerStack.peek(Parser.ARGUMENT) instanceof GroupCommand ? ((GroupCommand) callerStack.nextArgument(parser)).convertFrom(parser, callerStack) : ExpressionList.ofTerms(new Token[] {
                DigitFactory.one(), DigitFactory.zero()
        }));
        if (callerStack.peek(Parser.ARGUMENT) instanceof GroupParser) {
            op.setExponent(((GroupParser) callerStack.nextArgument(parser)).buildGroup(parser, callerStack, false));
        }
        return ExpressionList.of(op);
    }

    @Override
    public Object clone() {
        return new LogarithmOperator();
    }
}
