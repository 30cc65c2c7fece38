/*
 * Closing-brace marker that can't be typeset: both typeset methods throw
 * UnsupportedCommandException. It supplies only its character as text, '}' by default, and accepts
 * any opening brace.
 */
package com.drasalio.commands;

import expressions.ExpressionList;
import com.drasalio.parser.Command;
import com.obreto.ParseStack;
import com.obreto.Parser;
import com.drasalio.parser.UnsupportedCommandException;

public class CloseBraceCommand extends Command {
    private int codePoint;

    public CloseBraceCommand() {
        this('}');
    }

    public CloseBraceCommand(int codePoint) {
        this.codePoint = codePoint;
    }


    @Override
    public Object clone() {
        return new CloseBraceCommand(codePoint);
    }

    @Override
    public ExpressionList typeset(Parser p) {
        throw new UnsupportedCommandException();
    }

    public boolean accepts(final OpenBraceCommand cmd) {
        return true;
    }

    @Override
    public String toText(Parser p) {
        return new String(Character.toChars(codePoint));
    }

    @Override
    public ExpressionList typesetInto(Parser p, ParseStack s) {
        throw new UnsupportedCommandException();
    }

}
