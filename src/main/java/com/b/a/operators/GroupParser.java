/*
 * Converts the next argument into a parenthesised token list, preceded by a power operator when
 * typeset or typesetInto call it. Other operators call buildGroup with isPowered false to reuse
 * the bracketing for bounds and exponents.
 */
package com.b.a.operators;

import app.calc.syntax.TokenType;
import formula.token.TokenFactory;
import calc.operator.OperatorFactory;
import expressions.ExpressionList;
import com.drasalio.parser.CharCommand;
import com.obreto.ParseStack;
import com.obreto.Parser;

public class GroupParser extends CharCommand {
    @Override
    public ExpressionList typeset(Parser parser) {
        return buildGroup(parser, parser, true);
    }

    public ExpressionList buildGroup(Parser parser, ParseStack callerStack, boolean isPowered) {
        ExpressionList result = new ExpressionList();
        // Converts the argument itself, passing callerStack on when converting.
        ExpressionList arg = callerStack.nextArg(parser).typesetInto(parser, callerStack);
        // A lone OPERATOR_D token comes back bare, with no parentheses and no power token.
        if (arg.size() == 1 && arg.get(0).getTokenType() == TokenType.OPERATOR_D) {
            return ExpressionList.ofTerms(arg.get(0));
        }
        // For example, argument 2 with isPowered true gives power, (, 2, ); with false it gives (,
        // 2, ).
        if (isPowered) {
            result.add(OperatorFactory.createPower());
        }
        result.add(TokenFactory.openParenthesis());
        result.addAll(arg);
        result.add(TokenFactory.closeParenthesis());
        return result;
    }

    @Override
    public String toText(Parser parser) {
        // The text is the character at the parser's current code point; Character.toChars also
        // covers code points that need two chars.
        return new String(Character.toChars(parser.getCodePoint()));
    }

    @Override
    public ExpressionList typesetInto(Parser parser, ParseStack callerStack) {
        return buildGroup(parser, callerStack, true);
    }

    @Override
    public Object clone() {
        return new GroupParser();
    }
}
