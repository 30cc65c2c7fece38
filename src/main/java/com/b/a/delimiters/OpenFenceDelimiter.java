package com.b.a.delimiters;

import calculator.expression.tokens.brackets.TokenFactory;
import expressions.ExpressionList;
import com.drasalio.parser.Command;
import com.drasalio.parser.ParseStack;
import com.drasalio.parser.Parser;

/**
 * Any opening fence command maps to a plain open parenthesis; the name only identifies the
 * command.
 */
public class OpenFenceDelimiter extends Command {
    public OpenFenceDelimiter(String name) {
        super(name);
    }

    @Override
    public ExpressionList convert(Parser parser) {
        return ExpressionList.of(TokenFactory.openParenthesis());
    }

    @Override
    public ExpressionList convertFrom(Parser parser, ParseStack callerStack) {
        return ExpressionList.of(TokenFactory.openParenthesis());
    }

    @Override
    public Object clone() {
        // Keeps the name so a clone matches the same command text.
        return new OpenFenceDelimiter(getName());
    }
}
