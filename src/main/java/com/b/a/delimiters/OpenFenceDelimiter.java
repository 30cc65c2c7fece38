/*
 * Maps an opening fence command, named by whoever constructs it, to a lone open-parenthesis token;
 * no arguments are consumed, and the matching close comes from CloseFenceDelimiter.
 */
package com.b.a.delimiters;

import formula.token.TokenFactory;
import expressions.ExpressionList;
import com.drasalio.parser.Command;
import com.obreto.ParseStack;
import com.obreto.Parser;

public class OpenFenceDelimiter extends Command {
    public OpenFenceDelimiter(String name) {
        super(name);
    }

    @Override
    public ExpressionList typeset(Parser parser) {
        return ExpressionList.ofTerms(TokenFactory.openParenthesis());
    }

    @Override
    public ExpressionList typesetInto(Parser parser, ParseStack callerStack) {
        return ExpressionList.ofTerms(TokenFactory.openParenthesis());
    }

    @Override
    public Object clone() {
        // The name is passed on so the copy answers to the same command.
        return new OpenFenceDelimiter(getName());
    }
}
