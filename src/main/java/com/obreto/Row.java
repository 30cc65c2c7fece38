/*
 * Turns single characters into calculator tokens. Comparison symbols, '!', ':' and digits each
 * give an ExpressionList with one token, and any other character falls back to CharToken, which
 * lexes its text. For '=', '!', '>' and '<' it peeks at the next stack node and, when that is a
 * Row holding '=', consumes it so a two-character operator becomes one token.
 */
package com.obreto;

import app.output.ResultFormatter;
import calc.operator.ComparisonOperators;
import calc.operator.OperatorFactory;
import app.math.token.Token;
import expressions.ExpressionList;

public class Row extends CharToken {

    public Row(int code) {
        super(code);
    }

    @Override
    public ExpressionList typeset(Parser parser) {
        // Uses the parser itself as the source stack, so lookahead consumes nodes from the parser.
        return typesetInto(parser, parser);
    }

    @Override
    public ExpressionList typesetInto(Parser parser, ParseStack pstack) {
        ExpressionList expressionList = new ExpressionList();
        int c = getCode();
        Token tk;


        // A following '=' is read and dropped, so "==" gives the same equal token as "=".
        if (c == '=') {
            ParseNode gc = pstack.peek();
            if ((gc instanceof Row) && ((Row) gc).getCode() == c)
                pstack.readNode(parser);
            tk = ComparisonOperators.equalToken();
        } else if (c == '!') {
            ParseNode gc = pstack.peek();
            // "!=" becomes not-equal, and any other '!' becomes a factorial.
            if ((gc instanceof Row) && ((Row) gc).getCode() == '=') {
                pstack.readNode(parser);

                tk = ComparisonOperators.notEqualToken();
            } else {
                tk = OperatorFactory.createFactorial();
            }
        } else if (c == '>') {
            // ">=" becomes greater-or-equal; otherwise the next node is left on the stack.
            ParseNode gc = pstack.peek();
            if ((gc instanceof Row) && ((Row) gc).getCode() == '=') {
                pstack.readNode(parser);

                tk = ComparisonOperators.greaterEqualToken();
            } else
                tk = ComparisonOperators.greaterToken();
        } else if (c == '<') {
            ParseNode gc = pstack.peek();
            if ((gc instanceof Row) && ((Row) gc).getCode() == '=') {
                pstack.readNode(parser);
                tk = ComparisonOperators.lessEqualToken();
            } else
                tk = ComparisonOperators.lessToken();
        } else if (c == ':') {
            // ':' is read as division.
            tk = OperatorFactory.createDivide();
        } else if ((c >= '0' && c <= '9')) {
            // Each digit is mapped on its own, so "12" arrives as two separate tokens.
            tk = ResultFormatter.tokenForChar((char) c);
        } else
            return super.typesetInto(parser, pstack);

        expressionList.add(tk);
        return expressionList;
    }

    @Override
    public Object clone() {
        return new Row(getCode());
    }

}
