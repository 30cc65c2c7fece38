package com.drasalio.parser.tex;

import com.obreto.ParseStack;
import com.obreto.Parser;
import expressions.ExpressionList;

/**
 * The row break inside an alignment: typesetting it reads and typesets the next row.
 */
public class NewlineCommand extends RowBreakToken {

    @Override
    public ExpressionList typeset(Parser parser) {
        return typesetInto(parser, parser);
    }

    @Override
    public ExpressionList typesetInto(Parser parser, ParseStack pstack) {
        return parser.nodeFactory().withStack(pstack).typesetInto(parser, pstack);
    }

    @Override
    public Object clone() {
        return new NewlineCommand();
    }
}
