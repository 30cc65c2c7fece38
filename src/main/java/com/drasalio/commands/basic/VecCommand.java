/*
 * Token named "vec" that adds no output of its own and only typesets the argument that follows it.
 */
package com.drasalio.commands.basic;

import com.obreto.ParseStack;
import com.obreto.Parser;
import com.obreto.Token;
import expressions.ExpressionList;

public class VecCommand extends Token {

    public VecCommand() {
        super("vec");
    }

    @Override
    public ExpressionList typeset(Parser parser) {
        // Reads the argument straight from the parser; typesetInto instead draws it from the given
        // stack, so the argument comes from wherever tokens are being read.
        return parser.nextArg().typeset(parser);
    }

    @Override
    public ExpressionList typesetInto(Parser parser, ParseStack pstack) {
        return pstack.nextArg(parser).typesetInto(parser, pstack);
    }

    @Override
    public Object clone() {
        return new VecCommand();
    }

}
