/*
 * Maps a closing fence command, whose name the constructor receives, to a single close-parenthesis
 * token; no input is read, so it pairs with whatever opener came earlier in the output.
 */
package com.b.a.delimiters;

import formula.token.TokenFactory;
import expressions.ExpressionList;
import com.drasalio.parser.Command;
import com.obreto.ParseStack;
import com.obreto.Parser;

public class CloseFenceDelimiter extends Command {
    public CloseFenceDelimiter(String name) {
        super(name);
    }

    @Override
    public ExpressionList typeset(Parser parser) {
        return ExpressionList.ofTerms(TokenFactory.closeParenthesis());
    }

    @Override
    public ExpressionList typesetInto(Parser parser, ParseStack callerStack) {
        return ExpressionList.ofTerms(TokenFactory.closeParenthesis());
    }

    @Override
    public Object clone() {
        // The copy keeps the same command name, since the name is not fixed by the class.
        return new CloseFenceDelimiter(getName());
    }
}
