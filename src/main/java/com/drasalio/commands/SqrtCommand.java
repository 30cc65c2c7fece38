/*
 * Converts \sqrt and \sqrt[N]{x} into tokens. A plain square root becomes the sqrt function with
 * its own bracket tokens; an index becomes a power with exponent one over that index.
 */
package com.drasalio.commands;

import expressions.ExpressionList;
import formula.token.TokenFactory;
import formula.token.BracketToken;
import expr.functions.FunctionFactory;
import calc.tokens.DigitFactory;
import calc.operator.OperatorFactory;
import com.drasalio.commands.basic.NamedCommand;
import com.obreto.ParseNode;
import com.obreto.ParseStack;
import com.obreto.Parser;

/**
 * Represents sqrt[N]{x} command
 */
public class SqrtCommand extends NamedCommand {
    public SqrtCommand() {
        this("sqrt");
    }

    public SqrtCommand(String name) {
        super(name);
    }

    @Override
    public Object clone() {
        return new SqrtCommand(getName());
    }

    @Override
    public ExpressionList typeset(Parser p) {
        return typesetInto(p, p);
    }

    @Override
    public ExpressionList typesetInto(Parser p, ParseStack s) {
        ExpressionList l = new ExpressionList();
        // The optional [N] is read before the required argument; reversing the order would take
        // the index as the radicand.
        ParseNode optN = s.readDelimited(p, '[', ']');
        ParseNode n = s.nextArg(p);
        BracketToken back;
        // For \sqrt[3]{8} this builds (8)^(1/(3)): the shared closing parenthesis added after the
        // branch closes the exponent group.
        if (optN != null) {
            // (x)^(1/(N))
            l.add(TokenFactory.openParenthesis());
            l.addAll(n.typeset(p));
            l.add(TokenFactory.closeParenthesis());
            l.add(OperatorFactory.createPower());
            l.add(TokenFactory.openParenthesis());
            l.add(DigitFactory.digitOne());
            l.add(OperatorFactory.createDivide());
            l.add(TokenFactory.openParenthesis());
            l.addAll(optN.typeset(p));
            l.add(TokenFactory.closeParenthesis());
            back = TokenFactory.closeParenthesis();
        } else {
            // Without an index the radicand sits between the dedicated sqrt bracket tokens, with
            // sqrtClose added after the branch.
            l.add(FunctionFactory.createSqrt());
            l.add(TokenFactory.sqrtOpen());
            l.addAll(n.typeset(p));
            back = TokenFactory.sqrtClose();
        }
        l.add(back);
        return l;
    }

}
