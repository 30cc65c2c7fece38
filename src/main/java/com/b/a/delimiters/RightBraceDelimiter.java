package com.b.a.delimiters;

import calculator.expression.tokens.brackets.TokenFactory;
import expressions.ExpressionList;
import com.drasalio.parser.Command;
import com.drasalio.parser.ParseStack;
import com.drasalio.parser.Parser;

/**
 * Maps a closing brace to the list-close token, so it pairs with the list-open token emitted by
 * LeftBraceDelimiter.
 */
public class RightBraceDelimiter extends Command {
    public RightBraceDelimiter() {
        super("}");
    }

    @Override
    public ExpressionList convert(Parser parser) {
        return ExpressionList.of(TokenFactory.listClose());
    }

    @Override
    public ExpressionList convertFrom(Parser parser, ParseStack callerStack) {
        return ExpressionList.of(TokenFactory.listClose());
    }

    /**
     * Returns a fresh instance because the command keeps no state.
     */
    @Override
    public Object clone() {
        return new RightBraceDelimiter();
    }
}
