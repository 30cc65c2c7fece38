package app.calculator.keypad;

import android.view.View;

/** Binds the key with the given id, found under the root view, to its actions. */
public interface ButtonListener {
    void bindButton(View rootView, int id);
}
