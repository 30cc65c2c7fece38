/*
 * Node whose only effect is flushing the parser's output when it is typeset. It yields no
 * expressions, and its text is the character at the parser's current code point.
 */
package com.obreto;

import expressions.ExpressionList;

public class Span implements ParseNode {

    public Span() {
    }

    @Override
    public ExpressionList typeset(Parser parser) {
        parser.getOutput().flush();
        return new ExpressionList();
    }

    @Override
    public String toText(Parser parser) {
        return new String(Character.toChars(parser.getCodePoint()));
    }

    @Override
    public ExpressionList typesetInto(Parser parser, ParseStack pstack) {
        // pstack is ignored, so no tokens are drawn from it; both paths flush the same way.
        typeset(parser);  // let typeset do the work
        return new ExpressionList();
    }

    @Override
    public Object clone() {
        return new Span();
    }

    @Override
    public String toString() {
        return getClass().getName();
    }
}
