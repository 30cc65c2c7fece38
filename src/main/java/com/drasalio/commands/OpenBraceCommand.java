/*
 * Opening-brace command: instead of producing tokens it creates an empty container, pushes it as a
 * group with itself as the opener, and registers it on the parser or the given stack.
 */
package com.drasalio.commands;

import expressions.ExpressionList;
import com.soltavik.common.debug.DebugLog;
import com.drasalio.parser.Command;
import com.obreto.ParseStack;
import com.obreto.Parser;
import com.drasalio.parser.TokenGroup;

public class OpenBraceCommand extends Command {

    private int codePoint;

    public OpenBraceCommand() {
        this('{');
    }

    public OpenBraceCommand(int codePoint) {
        this.codePoint = codePoint;
    }

    @Override
    public Object clone() {
        return new OpenBraceCommand(codePoint);
    }

    /**
     * Each call returns a new container from the parser's node factory, so every brace gets its
     * own group.
     */
    public TokenGroup createToken(final Parser p) {
        return p.nodeFactory().newContainer();
    }

    @Override
    public ExpressionList typeset(Parser parser) {
        if (DebugLog.DEBUG)
            DebugLog.log("BgChar", (Object) ("process() called with: parser = [" + parser + "]"));
        final TokenGroup tokenGroup = createToken(parser);
        parser.pushGroup(parser, tokenGroup, (byte) 0, this);
        parser.addGroup(tokenGroup);
        // Returns null, not an empty list, so callers must handle a null result from an opening
        // brace.
        return null;
    }

    @Override
    public String toText(Parser p) {
        // The text comes from the parser's opening-brace code point, not from the codePoint field.
        return new String(Character.toChars(p.getOpenBrace()));
    }

    @Override
    public ExpressionList typesetInto(final Parser p, final ParseStack s) {
        if (DebugLog.DEBUG)
            DebugLog.log("BgChar", (Object) ("process() called with: parser = [" + p + "], stack = [" + s + "]"));
        final TokenGroup tg = createToken(p);
        s.pushGroup(p, tg, (byte) 0, this);
        s.addGroup(tg);
        return null;
    }
}
