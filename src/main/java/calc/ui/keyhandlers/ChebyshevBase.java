package calc.ui.keyhandlers;

import android.view.View;

import app.keyboard.BaseKeyboardFragment;
import calc.widget.button.CalcButton;

/** Base of the key groups: binds a group of keys of the keyboard fragment. */
public abstract class ChebyshevBase {
    protected final BaseKeyboardFragment fragment;

    protected ChebyshevBase(BaseKeyboardFragment fragment) {
        this.fragment = fragment;
    }

    public BaseKeyboardFragment getFragment() {
        return fragment;
    }

    /** Registers a bound key with the fragment, which then receives its clicks. */
    protected void addKeyView(CalcButton button) {
        fragment.addKeyView(button);
    }

    /** A group pressed as one key does nothing; its keys carry the actions. */
    public Object invoke(Object arg, View view) {
        return false;
    }
}
