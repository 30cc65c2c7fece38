package app.keyboard;

import app.calculator.keypad.ButtonListener;

/** Chooses the keyboards' layouts and the binder of the full keyboard's keys. */
public interface LayoutProvider extends KeyboardLayout {
    int getKeyboardLayoutResId();

    ButtonListener createKeyboardView(BaseKeyboardFragment fragment);
}
