/*
 * Builds an integrate call from int. Optional bounds come first, then the integrand is gathered
 * from the following arguments until a "d" marks the variable. The output is the function token,
 * (, integrand, separator, variable, then for a definite integral separator, lower, separator,
 * upper, and finally ).
 */
package com.b.a.operators;

import app.calc.syntax.TokenType;
import app.calc.syntax.token.SeparatorFactory;
import app.math.token.Token;
import formula.token.TokenFactory;
import calc.tokens.DigitFactory;
import expr.functions.FunctionFactory;
import math.expr.FunctionRegistry;
import math.expr.ValueNode;
import expressions.ExpressionList;
import com.drasalio.commands.GroupCommand;
import com.obreto.CharToken;
import com.drasalio.parser.Command;
import com.obreto.ParseNode;
import com.obreto.ParseStack;
import com.obreto.Parser;

public class IntegralOperator extends Command {
    public IntegralOperator() {
        super("int");
    }

    private ExpressionList buildIntegral(Parser parser, ParseStack callerStack) {
        ExpressionList result = new ExpressionList();
        ExpressionList lower = null;
        ExpressionList upper = null;
        // peek does not consume, so when neither bound form is next, that argument stays available
        // for the integrand.
        ParseNode next = callerStack.peek(Parser.ARGUMENT);
        // The GroupCommand path converts the first argument directly and builds the second through
        // buildGroup; the GroupParser path does the reverse. Each path reads exactly two
        // arguments.
        if (next instanceof GroupCommand) {
            lower = callerStack.nextArg(parser).typesetInto(parser, callerStack);
            upper = ((GroupParser) callerStack.nextArg(parser)).buildGroup(parser, callerStack, false);
        } else if (next instanceof GroupParser) {
            upper = ((GroupParser) callerStack.nextArg(parser)).buildGroup(parser, callerStack, false);
            lower = callerStack.nextArg(parser).typesetInto(parser, callerStack);
        }
        // A set lower bound selects the definite form; otherwise the undefined-integral token is
        // used and no bounds are appended.
        result.add(lower != null ? FunctionFactory.createIntegrate() : FunctionFactory.createUndefinedIntegrate());
        result.add(TokenFactory.openParenthesis());
        ExpressionList integrand = new ExpressionList();
        ExpressionList variable = null;
        boolean variableFound = false;
        while (!variableFound && callerStack.peek(Parser.ARGUMENT) != null) {
            ParseNode arg = callerStack.nextArg(parser);
            System.out.println("arg = " + arg);
            // A bare d character makes the next converted argument the variable and ends the loop
            // without adding to the integrand.
            if (arg instanceof CharToken && ((CharToken) arg).getCode() == 'd') {
                variable = callerStack.nextArg(parser).typesetInto(parser, callerStack);
                break;
            }

            ExpressionList argBuilder = arg.typesetInto(parser, callerStack);
            for (int i = 0; i < argBuilder.size(); i++) {
                Token t = argBuilder.get(i);
                // a "d" value marks the integration variable that follows it
                if (t instanceof ValueNode && ((ValueNode) t).getSymbol().equals("d")) {
                    variableFound = true;
                    // A multiplication just before d is dropped with it: x, *, d, x has i=2, drops
                    // index 1 to give x, d, x with i=1, then removes d and takes x as the
                    // variable, leaving integrand x.
                    if (i > 0 && argBuilder.get(i - 1).getTokenType() == TokenType.OPERATOR_MUL) {
                        argBuilder.remove(i - 1);
                        i--;
                    }
                    argBuilder.remove(i);
                    variable = ExpressionList.ofTerms(argBuilder.remove(i));
                    // If an opener is left directly before an operand, a one is put in front of
                    // the operand: (, d, x, y, ) becomes (, 1, y, ) with variable x.
                    if (i > 0 && argBuilder.size() >= 2 && argBuilder.get(i - 1).isOpen() && argBuilder.get(i).isOperand()) {
                        argBuilder.add(i, DigitFactory.digitOne());
                    }
                    break;
                }
            }
            integrand.addAll(argBuilder);
        }
        // With no variable found, the registry's default variable is used.
        if (variable == null) {
            variable = ExpressionList.ofTerms(FunctionRegistry.defaultVariable());
        }
        // An empty integrand becomes 1, so int dx integrates 1; this also keeps last() below from
        // running on an empty list.
        if (integrand.isEmpty()) {
            System.out.println("Expression is empty, default is 1");
            integrand.add(DigitFactory.digitOne());
        }
        // A multiplication left at the end before the variable is removed so the integrand does
        // not end in an operator.
        if (integrand.last().getTokenType() == TokenType.OPERATOR_MUL) {
            integrand.dropLast();
        }
        result.addAll(integrand);
        result.add(SeparatorFactory.createBase());
        result.addAll(variable);
        if (lower != null) {
            result.add(SeparatorFactory.createBase());
            result.addAll(lower);
            result.add(SeparatorFactory.createBase());
            result.addAll(upper);
        }
        result.add(TokenFactory.closeParenthesis());
        return result;
    }

    @Override
    public ExpressionList typeset(Parser parser) {
        return buildIntegral(parser, parser);
    }

    @Override
    public ExpressionList typesetInto(Parser parser, ParseStack callerStack) {
        return buildIntegral(parser, callerStack);
    }

    @Override
    public Object clone() {
        return new IntegralOperator();
    }
}
