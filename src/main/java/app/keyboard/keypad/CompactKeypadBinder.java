package app.keyboard.keypad;

import app.calculator.keypad.KeypadBinder;
import app.keyboard.BaseKeyboardFragment;

/** The keys of the BASE-N mode, bound as the full keyboard binds them. */
public class CompactKeypadBinder extends KeypadBinder {
    public CompactKeypadBinder(BaseKeyboardFragment host) {
        super(host);
    }
}
