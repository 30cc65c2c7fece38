package com.drasalio.parser;

import com.obreto.ParseNode;
import com.obreto.Parser;

/**
 * The columns of an alignment, one for each l, c or r of its spec such as {ccc}.
 */
public class ColumnSpec {

    private int columns;

    public ColumnSpec(Parser p, ParseNode spec) {
        for (char c : spec.toText(p).toCharArray())
            if (c == 'l' || c == 'c' || c == 'r') columns++;
    }

    public int size() {
        return columns;
    }
}
