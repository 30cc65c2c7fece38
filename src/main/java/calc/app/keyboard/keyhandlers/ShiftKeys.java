package calc.app.keyboard.keyhandlers;

import android.view.View;

import app.keyboard.BaseKeyboardFragment;
import calc.widget.button.ButtonMode;

import com.tool.calculator.casio.fx991.es.plus.R;

/** The SHIFT and ALPHA keys: a new layout starts with the keys in the normal mode. */
public class ShiftKeys {
    public void bindShiftKeys(BaseKeyboardFragment fragment, View view) {
        if (view.findViewById(R.id.btn_shift) != null || view.findViewById(R.id.btn_alpha) != null) {
            fragment.setButtonMode(ButtonMode.NORMAL);
        }
    }
}
