package com.drasalio.parser;

import com.obreto.BaseNode;
import com.obreto.Parser;

/**
 * The cell separator of an alignment; on its own it gives nothing.
 */
public class AmpersandToken extends BaseNode {

    @Override
    public String toText(Parser parser) {
        return "&";
    }

    @Override
    public Object clone() {
        return new AmpersandToken();
    }
}
