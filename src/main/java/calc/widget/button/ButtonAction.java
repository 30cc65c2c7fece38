package calc.widget.button;

import calc.engine.evaluator.callback.ButtonCallback;

/** A key's action in one keyboard mode. */
public class ButtonAction {
    public final ButtonMode mode;
    public final ButtonCallback callback;

    public ButtonAction(ButtonMode mode, ButtonCallback callback) {
        this.mode = mode;
        this.callback = callback;
    }
}
