package com.drasalio.commands;

import expressions.ExpressionList;
import app.math.token.op.ExponentOp;
import com.drasalio.parser.NamedCommand;
import com.drasalio.parser.ParseNode;
import com.drasalio.parser.ParseStack;
import com.drasalio.parser.Parser;

public class TextCommand extends NamedCommand {

    public TextCommand() {
        super("text");
    }


    /**
     * The whole argument is kept as one token built from its plain text.
     */
    private ExpressionList buildText(Parser parser, ParseNode arg) {
        String text = arg.asText(parser);
        return ExpressionList.of(new ExponentOp(text));
    }

    @Override
    public Object clone() {
        return new TextCommand();
    }

    @Override
    public ExpressionList toExpr(Parser p) {
        // The argument is read as a raw node when read from the parser, but through nextArg when
        // read from a stack.
        ParseNode arg = p.nextRawNode();
        return buildText(p, arg);
    }

    @Override
    public ExpressionList toExprStacked(Parser p, ParseStack s) {
        ParseNode arg = s.nextArg(p);
        return buildText(p, arg);
    }
}
