/*
 * Closes a list begun by LeftBraceDelimiter: "}" becomes one list-close token and no input is
 * read, so brace balance depends only on the order of the emitted tokens.
 */
package com.b.a.delimiters;

import formula.token.TokenFactory;
import expressions.ExpressionList;
import com.drasalio.parser.Command;
import com.obreto.ParseStack;
import com.obreto.Parser;

public class RightBraceDelimiter extends Command {
    public RightBraceDelimiter() {
        super("}");
    }

    @Override
    public ExpressionList typeset(Parser parser) {
        return ExpressionList.ofTerms(TokenFactory.listClose());
    }

    @Override
    public ExpressionList typesetInto(Parser parser, ParseStack callerStack) {
        return ExpressionList.ofTerms(TokenFactory.listClose());
    }

    @Override
    public Object clone() {
        return new RightBraceDelimiter();
    }
}
