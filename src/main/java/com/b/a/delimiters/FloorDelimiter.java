/*
 * Turns the lfloor command into a floor function token followed by an open parenthesis, so the
 * bracketed content that follows reads as that function's argument. Both entry points emit the
 * same two tokens and read nothing from the parser.
 */
package com.b.a.delimiters;

import app.math.token.Token;
import formula.token.TokenFactory;
import expr.functions.FunctionFactory;
import expressions.ExpressionList;
import com.drasalio.parser.Command;
import com.obreto.ParseStack;
import com.obreto.Parser;

public class FloorDelimiter extends Command {
    public FloorDelimiter() {
        super("lfloor");
    }

    @Override
    public ExpressionList typeset(Parser parser) {
        // The function token must come before the parenthesis for the pair to read as a call.
        return ExpressionList.ofTerms(new Token[]{
                FunctionFactory.createFloor(),
                TokenFactory.openParenthesis()
        });
    }

    @Override
    public ExpressionList typesetInto(Parser parser, ParseStack callerStack) {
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
