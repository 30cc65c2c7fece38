package app.eval.mode;

import app.calc.format.radix.NumberBase;

/**
 * The Base-N mode's key handler: converts the input from one number base to another.
 */
public interface BaseNMode {
    boolean applyBase(NumberBase inBase, NumberBase outBase);
}
