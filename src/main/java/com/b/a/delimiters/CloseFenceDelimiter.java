package com.b.a.delimiters;

import calculator.expression.tokens.brackets.TokenFactory;
import expressions.ExpressionList;
import com.drasalio.parser.Command;
import com.drasalio.parser.ParseStack;
import com.drasalio.parser.Parser;

/**
 * Any closing fence command maps to a plain close parenthesis, matching OpenFenceDelimiter.
 */
public class CloseFenceDelimiter extends Command {
    public CloseFenceDelimiter(String name) {
        super(name);
    }

    @Override
    public ExpressionList convert(Parser parser) {
        return ExpressionList.of(TokenFactory.closeParenthesis());
    }

    @Override
    public ExpressionList convertFrom(Parser parser, ParseStack callerStack) {
        return ExpressionList.of(TokenFactory.closeParenthesis());
    }

    @Override
    public Object clone() {
        // Keeps the name so a clone matches the same command text.
        return new CloseFenceDelimiter(getName());
    }
}
