package com.drasalio.commands;

import expressions.ExpressionList;
import com.drasalio.parser.Command;
import com.drasalio.parser.ParseStack;
import com.drasalio.parser.Parser;
import com.drasalio.parser.UnsupportedCommandException;

/**
 * A closing brace. It is never rendered directly, and both render methods throw.
 */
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
    public ExpressionList toExpr(Parser p) {
        throw new UnsupportedCommandException();
    }

    /**
     * Accepts every opening brace, so any opener may be closed by this brace.
     */
    public boolean accepts(final OpenBraceCommand cmd) {
        return true;
    }

    @Override
    public String asText(Parser p) {
        return new String(Character.toChars(p.closeCodePoint()));
    }

    @Override
    public ExpressionList toExprStacked(Parser p, ParseStack s) {
        throw new UnsupportedCommandException();
    }

}
