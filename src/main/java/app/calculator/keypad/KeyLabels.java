package app.calculator.keypad;

/**
 * The labels of one key: the main one and those of its SHIFT and ALPHA actions. Each is a string
 * or drawable resource id, a piece of text, or null for none.
 */
public class KeyLabels {
    public final Object main;
    public final Object shift;
    public final Object alpha;

    public KeyLabels(Object main, Object shift, Object alpha) {
        this.main = main;
        this.shift = shift;
        this.alpha = alpha;
    }

    public KeyLabels(Object main, Object shift) {
        this(main, shift, null);
    }

    public KeyLabels(Object main) {
        this(main, null, null);
    }

    /** A key that shows its main label alone, whatever the mode; with true its mode labels would follow, and it has none. */
    public KeyLabels(int main, boolean withModeLabels) {
        this(main, null, null);
    }
}
