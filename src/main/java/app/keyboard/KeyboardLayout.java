package app.keyboard;

/** The pocket keyboard's layout, and the two keyboards the user chooses between. */
public interface KeyboardLayout {
    int getKeyboardLayoutId();

    enum Kind {
        FULL_KEYBOARD, COMPACT_KEYBOARD
    }
}
