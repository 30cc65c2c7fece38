/*
 * Converts \frac{num}{den} into tokens. A derivative-shaped fraction becomes a DiffOp term, and
 * anything else becomes a fully parenthesised division. The numerator argument is read before the
 * denominator, since Java evaluates call arguments left to right.
 */
package com.drasalio.commands;

import expressions.ExpressionList;
import formula.token.TokenFactory;
import calc.operator.OperatorFactory;
import app.math.token.op.DiffOp;
import math.expr.ValueNode;
import com.drasalio.commands.basic.NamedCommand;
import com.obreto.ParseNode;
import com.obreto.ParseStack;
import com.obreto.Parser;

/**
 * Represents the frac{num}{denom} command.
 */
public class FracCommand extends NamedCommand {
    public FracCommand() {
        this("frac");
    }

    private FracCommand(String name) {
        super(name);
    }

    /**
     * Both arguments are typeset first, and the derivative check looks only at the resulting
     * tokens.
     */
    private ExpressionList buildFraction(Parser parser, ParseNode numeratorNode, ParseNode denominatorNode) {
        ExpressionList numeratorTokens = numeratorNode.typeset(parser);
        ExpressionList denominatorTokens = denominatorNode.typeset(parser);

        //if it's a derivative, replace by derivative operator
        if (!numeratorTokens.isEmpty()
                && numeratorTokens.first() instanceof ValueNode) {
            String symbol = ((ValueNode) numeratorTokens.first()).sortKey();
            // The derivative form needs the numerator to start with d or partial and the
            // denominator to be exactly two tokens: d or partial followed by a value. So
            // \frac{d}{dx} qualifies, but a denominator of three tokens such as d x^2 does not.
            if ((symbol.equals("d") || symbol.equals("partial"))
                    && denominatorTokens.size() == 2
                    && denominatorTokens.first() instanceof ValueNode) {
                String numerator = ((ValueNode) denominatorTokens.first()).sortKey();
                if (numerator.equals("d") || numerator.equals("partial")) {
                    if (denominatorTokens.last() instanceof ValueNode) {
                        ValueNode var = (ValueNode) denominatorTokens.last();
                        //d/dx sinx -> d/dx(sinx)
                        numeratorTokens.dropFirst();
                        // After the leading d is dropped, any rest of the numerator becomes the
                        // operand in parentheses. For example, numerator tokens [d, y] over [d, x]
                        // give DiffOp(x) ( y ); a bare d gives just DiffOp(x).
                        if (!numeratorTokens.isEmpty()) {
                            ExpressionList result = ExpressionList.ofTerms(new DiffOp(var));
                            result.add(TokenFactory.openParenthesis());
                            result.addAll(numeratorTokens);
                            result.add(TokenFactory.closeParenthesis());
                            return result;
                        } else {
                            return ExpressionList.ofTerms(new DiffOp(var));
                        }
                    }
                }
            }
        }

        //otherwise, create normal fraction
        ExpressionList result = new ExpressionList();
        // Double parentheses keep the division atomic next to neighbouring operators: \frac{1}{2}
        // gives ((1)/(2)).
        result.add(TokenFactory.openParenthesis());
        result.add(TokenFactory.openParenthesis());
        result.addAll(numeratorTokens);
        result.add(TokenFactory.closeParenthesis());
        result.add(OperatorFactory.createDivide());
        result.add(TokenFactory.openParenthesis());
        result.addAll(denominatorTokens);
        result.add(TokenFactory.closeParenthesis());
        result.add(TokenFactory.closeParenthesis());
        return result;
    }


    @Override
    public Object clone() {
        return new FracCommand(getName());
    }


    @Override
    public ExpressionList typeset(Parser p) {
        return buildFraction(p, p.nextArg(), p.nextArg());
    }

    @Override
    public ExpressionList typesetInto(final Parser p, final ParseStack s) {
        return buildFraction(p, s.nextArg(p), s.nextArg(p));
    }

}
