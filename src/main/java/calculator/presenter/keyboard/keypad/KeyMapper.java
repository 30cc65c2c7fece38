/*
 * Translates hardware key codes into calculator key view ids. A lazily created singleton fills two
 * tables once. The plain table covers digits, numpad keys, arithmetic operators, Enter, the delete
 * keys and the arrows. The shifted table covers number-row and equals keys, mapping them to
 * parentheses, power, multiply and plus. mapKey picks a table by the event's shift state and
 * returns a one-id array, or null for an unmapped code.
 */
package calculator.presenter.keyboard.keypad;

import android.util.SparseIntArray;
import android.view.KeyEvent;

import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * Maps the keys of a hardware keyboard to the calculator keys they stand for.
 */
public class KeyMapper {
    private static KeyMapper instance;
    /**
     * A code that is not in the table reads back as 0, which mapKey treats as unmapped.
     */
    private final SparseIntArray keys = new SparseIntArray();
    private final SparseIntArray shiftedKeys = new SparseIntArray();

    private KeyMapper() {
        int[] digits = {R.id.btn_zero, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four,
                R.id.btn_five, R.id.btn_six, R.id.btn_seven, R.id.btn_eight, R.id.btn_nine};
        for (int i = 0; i < 10; i++) {
            // KEYCODE_0 to 9 and NUMPAD_0 to 9 are contiguous, so adding i reaches digit i; for
            // example, i = 7 maps both KEYCODE_7 and NUMPAD_7 to btn_seven.
            keys.put(KeyEvent.KEYCODE_0 + i, digits[i]);
            keys.put(KeyEvent.KEYCODE_NUMPAD_0 + i, digits[i]);
        }
        keys.put(KeyEvent.KEYCODE_PLUS, R.id.btn_add);
        keys.put(KeyEvent.KEYCODE_NUMPAD_ADD, R.id.btn_add);
        keys.put(KeyEvent.KEYCODE_MINUS, R.id.btn_subtract);
        keys.put(KeyEvent.KEYCODE_NUMPAD_SUBTRACT, R.id.btn_subtract);
        keys.put(KeyEvent.KEYCODE_STAR, R.id.btn_multiply);
        keys.put(KeyEvent.KEYCODE_NUMPAD_MULTIPLY, R.id.btn_multiply);
        keys.put(KeyEvent.KEYCODE_SLASH, R.id.btn_divied);
        keys.put(KeyEvent.KEYCODE_NUMPAD_DIVIDE, R.id.btn_divied);
        keys.put(KeyEvent.KEYCODE_PERIOD, R.id.btn_decimal_separator);
        keys.put(KeyEvent.KEYCODE_NUMPAD_DOT, R.id.btn_decimal_separator);
        keys.put(KeyEvent.KEYCODE_NUMPAD_LEFT_PAREN, R.id.btn_open_parentheses);
        keys.put(KeyEvent.KEYCODE_NUMPAD_RIGHT_PAREN, R.id.btn_closed_parentheses);
        keys.put(KeyEvent.KEYCODE_EQUALS, R.id.btn_equals);
        keys.put(KeyEvent.KEYCODE_NUMPAD_EQUALS, R.id.btn_equals);
        keys.put(KeyEvent.KEYCODE_ENTER, R.id.btn_equals);
        keys.put(KeyEvent.KEYCODE_NUMPAD_ENTER, R.id.btn_equals);
        keys.put(KeyEvent.KEYCODE_DEL, R.id.btn_delete);
        keys.put(KeyEvent.KEYCODE_FORWARD_DEL, R.id.btn_clear);
        keys.put(KeyEvent.KEYCODE_DPAD_LEFT, R.id.btn_left);
        keys.put(KeyEvent.KEYCODE_DPAD_RIGHT, R.id.btn_right);
        keys.put(KeyEvent.KEYCODE_DPAD_UP, R.id.btn_up);
        keys.put(KeyEvent.KEYCODE_DPAD_DOWN, R.id.btn_down);
        shiftedKeys.put(KeyEvent.KEYCODE_9, R.id.btn_open_parentheses);
        shiftedKeys.put(KeyEvent.KEYCODE_0, R.id.btn_closed_parentheses);
        shiftedKeys.put(KeyEvent.KEYCODE_6, R.id.btn_power);
        shiftedKeys.put(KeyEvent.KEYCODE_8, R.id.btn_multiply);
        shiftedKeys.put(KeyEvent.KEYCODE_EQUALS, R.id.btn_add);
    }

    public static synchronized KeyMapper getInstance() {
        // Synchronizing on the class ensures the first instance is created once, even when several
        // threads ask at the same time.
        if (instance == null) instance = new KeyMapper();
        return instance;
    }

    /** The calculator keys of the event, in the order to press them; null when it maps to none. */
    public int[] mapKey(int keyCode, KeyEvent event) {
        // A null event counts as unshifted. With shift held, only the shifted table is consulted,
        // so Shift+9 gives btn_open_parentheses while Shift+1 finds no entry and yields null.
        int id = event != null && event.isShiftPressed() ? shiftedKeys.get(keyCode) : keys.get(keyCode);
        return id == 0 ? null : new int[]{id};
    }
}
