/*
 * \text command: takes the argument's text and wraps it in a single ExponentOp term. typeset reads
 * the next node directly, while typesetInto reads the next argument from the given stack.
 */
package com.drasalio.commands;

import expressions.ExpressionList;
import app.math.token.op.ExponentOp;
import com.drasalio.commands.basic.NamedCommand;
import com.obreto.ParseNode;
import com.obreto.ParseStack;
import com.obreto.Parser;

public class TextCommand extends NamedCommand {

    public TextCommand() {
        super("text");
    }


    /**
     * The argument is used only as text via toText and is never typeset, so commands inside it are
     * not run.
     */
    private ExpressionList buildText(Parser parser, ParseNode arg) {
        String text = arg.toText(parser);
        return ExpressionList.ofTerms(new ExponentOp(text));
    }

    @Override
    public Object clone() {
        return new TextCommand();
    }

    @Override
    public ExpressionList typeset(Parser p) {
        ParseNode arg = p.readNode();
        return buildText(p, arg);
    }

    @Override
    public ExpressionList typesetInto(Parser p, ParseStack s) {
        ParseNode arg = s.nextArg(p);
        return buildText(p, arg);
    }
}
