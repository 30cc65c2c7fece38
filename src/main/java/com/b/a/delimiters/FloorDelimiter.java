package com.b.a.delimiters;

import app.math.token.Token;
import calculator.expression.tokens.brackets.TokenFactory;
import expr.functions.FunctionFactory;
import expressions.ExpressionList;
import com.drasalio.parser.Command;
import com.drasalio.parser.ParseStack;
import com.drasalio.parser.Parser;

/**
 * Opens a floor call: emits the floor function followed by an open parenthesis, leaving the
 * closing parenthesis to a matching close delimiter.
 */
public class FloorDelimiter extends Command {
    public FloorDelimiter() {
        super("lfloor");
    }

    @Override
    public ExpressionList convert(Parser parser) {
        // The function token must come before the parenthesis so the two read as a call rather
        // than a product.
        return ExpressionList.ofTerms(new Token[]{
                FunctionFactory.createFloor(),
                TokenFactory.openParenthesis()
        });
    }

    @Override
    public ExpressionList convertFrom(Parser parser, ParseStack callerStack) {
        return ExpressionList.ofTerms(new Token[]{
                FunctionFactory.createFloor(),
                TokenFactory.openParenthesis()
        });
    }

    @Override
    public Object clone() {
        return new FloorDelimiter();
    }
}
