/*
 * Finds the plus-minus button in the given view and, when it is there, gives it a NORMAL-mode
 * action that toggles the calculator's sign. The button is then registered through addKeyView.
 */
package calc.app.keyboard.keyhandlers;

import android.view.View;

import app.keyboard.BaseKeyboardFragment;
import calc.engine.evaluator.callback.ButtonCallback;
import calc.ui.keyhandlers.ChebyshevBase;
import calc.widget.button.ButtonAction;
import calc.widget.button.ButtonMode;
import calc.widget.button.CalcButton;

import com.tool.calculator.casio.fx991.es.plus.R;

/** The sign key of the number pad, where the layout has it. */
public class NumberKeys extends ChebyshevBase {
    public NumberKeys(BaseKeyboardFragment fragment) {
        super(fragment);
    }

    public void bindNumberKeys(final BaseKeyboardFragment fragment, View view) {
        CalcButton btn = (CalcButton) view.findViewById(R.id.btn_plus_minus);
        // A layout without the key yields null, and then nothing is bound or registered.
        if (btn != null) {
            btn.addAction(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                @Override
                public Object invoke(Object arg, View v) {
                    fragment.getCalculator().toggleSign();
                    // A false result, by ButtonCallback's rule, does not keep the mode active
                    // after the press.
                    return false;
                }
            }));
            addKeyView(btn);
        }
    }
}
