package app.keyboard.keypad;

import app.calculator.keypad.KeypadBinder;
import app.keyboard.BaseKeyboardFragment;

/** The keys of the linear keyboard style, bound as the natural style binds them. */
public class LinearKeypadBinder extends KeypadBinder {
    public LinearKeypadBinder(BaseKeyboardFragment host) {
        super(host);
    }
}
