package com.drasalio.parser;

import java.util.ArrayDeque;

/**
 * The column specs of the open alignments, innermost first, and the cell reached in the current row.
 */
public class AlignmentStack {

    private final ArrayDeque<ColumnSpec> specs = new ArrayDeque<>();
    private int cell;

    public void push(ColumnSpec spec) {
        specs.push(spec);
    }

    public ColumnSpec pop() {
        return specs.poll();
    }

    public ColumnSpec currentSpec() {
        return specs.peek();
    }

    public void startRow() {
        cell = 0;
    }

    public int cellIndex() {
        return cell;
    }

    public void nextCell() {
        cell++;
    }
}
