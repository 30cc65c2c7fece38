package calc.widget.button;

/** The keyboard's modes: which of a key's actions a press runs. */
public enum ButtonMode {
    NORMAL, SHIFT, ALPHA, STORE, TABLE
}
