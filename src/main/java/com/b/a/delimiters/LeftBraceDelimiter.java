/*
 * Turns "{" into a list function token followed by a list-open token, starting a list whose
 * closing token comes from RightBraceDelimiter. Both methods return the same pair and read no
 * arguments.
 */
package com.b.a.delimiters;

import app.math.token.Token;
import formula.token.TokenFactory;
import expr.functions.FunctionFactory;
import expressions.ExpressionList;
import com.drasalio.parser.Command;
import com.obreto.ParseStack;
import com.obreto.Parser;

public class LeftBraceDelimiter extends Command {
    public LeftBraceDelimiter() {
        super("{");
    }

    @Override
    public ExpressionList typeset(Parser parser) {
        // The list function comes first and the opener second, the same shape as the ceiling and
        // floor delimiters.
        return ExpressionList.ofTerms(new Token[] {
                FunctionFactory.createList(),
                TokenFactory.listOpen()
        });
    }

    @Override
    public ExpressionList typesetInto(Parser parser, ParseStack callerStack) {
        return ExpressionList.ofTerms(new Token[] {
                FunctionFactory.createList(),
                TokenFactory.listOpen()
        });
    }

    @Override
    public Object clone() {
        return new LeftBraceDelimiter();
    }
}
