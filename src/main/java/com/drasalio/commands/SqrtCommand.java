package com.drasalio.commands;

import expressions.ExpressionList;
import app.math.token.bracket.BracketFactory;
import formula.token.BracketToken;
import expr.functions.FunctionFactory;
import app.math.token.number.DigitFactory;
import calc.operator.OperatorFactory;
import com.drasalio.parser.NamedCommand;
import com.drasalio.parser.ParseNode;
import com.drasalio.parser.ParseStack;
import com.drasalio.parser.Parser;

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
        return new SqrtCommand(name());
    }

    @Override
    public ExpressionList toExpr(Parser p) {
        return toExprStacked(p, p);
    }

    @Override
    public ExpressionList toExprStacked(Parser p, ParseStack s) {
        ExpressionList l = new ExpressionList();
        // An optional index in square brackets is read before the required argument.
        ParseNode optN = s.readDelimited(p, '[', ']');
        ParseNode n = s.nextArg(p);
        BracketToken back;
        // With an index N the result is (x)^(1/(N)). For example, sqrt[3]{8} becomes (8)^(1/(3)).
        if (optN != null) {
            // (x)^(1/(N))
            l.add(BracketFactory.openParenthesis());
            l.addAll(n.toExpr(p));
            l.add(BracketFactory.closeParenthesis());
            l.add(OperatorFactory.createPower());
            l.add(BracketFactory.openParenthesis());
            l.add(DigitFactory.createOne());
            l.add(OperatorFactory.createDivide());
            l.add(BracketFactory.openParenthesis());
            l.addAll(optN.toExpr(p));
            l.add(BracketFactory.closeParenthesis());
            // This closes the exponent group that was opened before the 1.
            back = BracketFactory.closeParenthesis();
        } else {
            l.add(FunctionFactory.createSqrt());
            l.add(BracketFactory.sqrtOpen());
            l.addAll(n.toExpr(p));
            back = BracketFactory.sqrtClose();
        }
        l.add(back);
        return l;
    }

}
