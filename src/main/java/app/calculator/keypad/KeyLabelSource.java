package app.calculator.keypad;

/** Gives the labels of a keyboard's keys by view id; null for a key it has none for. */
public interface KeyLabelSource {
    KeyLabels getKeyLabels(int id);
}
