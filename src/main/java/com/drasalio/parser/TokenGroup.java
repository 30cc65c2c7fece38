package com.drasalio.parser;

import com.obreto.Paragraph;
import com.obreto.Parser;

/**
 * A braced group; its text is the text of its content.
 */
public class TokenGroup extends Paragraph {

    @Override
    public String toText(Parser parser) {
        return copyContents().toText(parser);
    }

    @Override
    public Object clone() {
        TokenGroup copy = new TokenGroup();
        copy.addAll(this);
        return copy;
    }
}
