package calc.app.table.model;

import java.io.Serializable;

import expressions.ExpressionList;
import math.editor.ExprFormatter;

/**
 * The table's input, one row per step (f(x), g(x), Start, End, Step): what was typed and what it
 * gave. g(x) starts as 0, Start 1, End 5 and Step 1.
 */
public class TableModel implements Serializable {
    private final ExpressionList[] inputs = new ExpressionList[5];
    private final ExpressionList[] values = new ExpressionList[5];

    public TableModel() {
        setRow(0, new ExpressionList(), new ExpressionList());
        String[] defaults = {"0", "1", "5", "1"};
        for (int i = 0; i < defaults.length; i++) {
            setRow(i + 1, ExprFormatter.parse(defaults[i]), ExprFormatter.parse(defaults[i]));
        }
    }

    public void setRow(int step, ExpressionList input, ExpressionList value) {
        inputs[step] = input;
        values[step] = value;
    }

    public ExpressionList getStepExpression(int step) {
        return step < inputs.length ? inputs[step].copy() : new ExpressionList();
    }

    public ExpressionList getFx() {
        return values[0];
    }

    public ExpressionList getGx() {
        return values[1];
    }

    public ExpressionList getStart() {
        return values[2];
    }

    public ExpressionList getEnd() {
        return values[3];
    }

    public ExpressionList getStep() {
        return values[4];
    }
}
