/*
 * Builds a LogOp for log. A following GroupCommand supplies the base, otherwise the base is the
 * digits 1 and 0. A GroupParser after that supplies an exponent, bracketed without a power token.
 * The two methods mirror each other: one reads from the parser, the other from the caller's stack.
 */
package com.b.a.operators;

import app.math.token.Token;
import calc.tokens.DigitFactory;
import app.math.token.op.LogOp;
import expressions.ExpressionList;
import com.drasalio.commands.GroupCommand;
import com.drasalio.parser.Command;
import com.obreto.ParseStack;
import com.obreto.Parser;

public class LogarithmOperator extends Command {
    public LogarithmOperator() {
        super("log");
    }

    @Override
    public ExpressionList typeset(Parser parser) {
        LogOp op = new LogOp();
        // The base is looked for before the exponent. If the exponent group comes first, the base
        // falls back to 1 0, the exponent is read, and a base group written after it is left
        // unread.
        op.setBase(parser.peek(Parser.ARGUMENT) instanceof GroupCommand ? ((GroupCommand) parser.nextArg()).typeset(parser) : ExpressionList.ofTerms(new Token[]{
                DigitFactory.digitOne(), DigitFactory.digitZero()
        }));
        if (parser.peek(Parser.ARGUMENT) instanceof GroupParser) {
            op.setExponent(((GroupParser) parser.nextArg()).buildGroup(parser, parser, false));
        }
        return ExpressionList.ofTerms(op);
    }

    @Override
    public ExpressionList typesetInto(Parser parser, ParseStack callerStack) {
        LogOp op = new LogOp();
        // Same order as typeset, but arguments come from callerStack so nested input is read from
        // the right stack.
        op.setBase(callerStack.peek(Parser.ARGUMENT) instanceof GroupCommand ? ((GroupCommand) callerStack.nextArg(parser)).typesetInto(parser, callerStack) : ExpressionList.ofTerms(new Token[] {
                DigitFactory.digitOne(), DigitFactory.digitZero()
        }));
        if (callerStack.peek(Parser.ARGUMENT) instanceof GroupParser) {
            op.setExponent(((GroupParser) callerStack.nextArg(parser)).buildGroup(parser, callerStack, false));
        }
        return ExpressionList.ofTerms(op);
    }

    @Override
    public Object clone() {
        return new LogarithmOperator();
    }
}
