/*
 * Holds one history entry: an input and an output expression list plus the keyboard layout it was
 * made under. Each list is passed through the ExpressionList copy constructor rather than stored
 * as given. The getters return those stored instances, not further copies.
 */
package app.data.history;

import java.io.Serializable;

import app.mode.ButtonLayout;
import app.mode.ModeType;
import expressions.ExpressionList;

/**
 * One calculation of the history: the input, its result and the mode it was made in.
 */
public class CalculationResult implements Serializable {
    private final ExpressionList input;
    private final ExpressionList output;
    private final ButtonLayout mode;

    public CalculationResult(ExpressionList input, ExpressionList output) {
        // The two-argument form files the entry under ModeType.COMPUTE.
        this(input, output, ModeType.COMPUTE);
    }

    public CalculationResult(ExpressionList input, ExpressionList output, ButtonLayout mode) {
        this.input = new ExpressionList(input);
        this.output = new ExpressionList(output);
        this.mode = mode;
    }

    public ExpressionList getInput() {
        return input;
    }

    public ExpressionList getOutput() {
        return output;
    }

    public ButtonLayout getMode() {
        return mode;
    }
}
