/*
 * Binds the conjugate and gamma keys of an inflated keyboard layout to actions for the NORMAL,
 * SHIFT and ALPHA modes. invoke forwards to bindComplexKeys, so an instance can itself be handed
 * over as a ButtonCallback. The binding method reads only the view, looks up each button by id,
 * attaches one action per mode, passes the button to addKeyView and always returns false.
 */
package calc.ui.keyhandlers;

import android.view.View;

import com.tool.calculator.casio.fx991.es.plus.R;

import calc.engine.evaluator.callback.ButtonCallback;
import app.keyboard.BaseKeyboardFragment;
import calc.widget.button.ButtonAction;
import calc.widget.button.ButtonMode;
import calc.widget.button.CalcButton;

import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.InvalidMarkException;

public class ComplexKeys extends ChebyshevBase implements ButtonCallback {
    protected UnsupportedEncodingException unsupportedError;

    public ComplexKeys(BaseKeyboardFragment fragment) {
        super(fragment);
    }

    private StringBuffer complexLabel() {
        return null;
    }

    private ObjectOutputStream complexStream() {
        return null;
    }

    /**
     * A null view binds nothing, and any button id absent from this layout is skipped, so the
     * method also works on layouts that lack these keys. The i argument is not read.
     */
    public Boolean bindComplexKeys(Object i, View view) {
        if (view == null) return false;
        CalcButton btn;

        btn = (CalcButton) view.findViewById(R.id.btn_conjugate);
        if (btn != null) {
            btn.addAction(this.fragment.bindKeyString(ButtonMode.NORMAL, "Conjugate"));
            btn.addAction(this.fragment.bindKeyString(ButtonMode.SHIFT, "Re"));
            btn.addAction(this.fragment.bindKeyString(ButtonMode.ALPHA, "Im"));
            addKeyView(btn);
        }

        // Gamma mixes a string binding for NORMAL mode with two callbacks that call fragment hooks
        // instead of inserting text. Each callback returns false, and its invoke just forwards to
        // onPress.
        btn = (CalcButton) view.findViewById(R.id.btn_gamma);
        if (btn != null) {
            btn.addAction(this.fragment.bindKeyString(ButtonMode.NORMAL, "Gamma"));
            btn.addAction(new ButtonAction(ButtonMode.ALPHA, new ButtonCallback() {
                public Boolean onPress(Object i, View view) {
                    ComplexKeys.this.getFragment().onGammaAlphaPressed();
                    return false;
                }

                @Override
                public Object invoke(Object i, View view) {
                    return onPress(i, view);
                }
            }));
            btn.addAction(new ButtonAction(ButtonMode.SHIFT, new ButtonCallback() {
                public Boolean onPress(Object i, View view) {
                    ComplexKeys.this.getFragment().onGammaShiftPressed();
                    return false;
                }

                @Override
                public Object invoke(Object i, View view) {
                    return onPress(i, view);
                }
            }));
            addKeyView(btn);
        }

        return false;
    }

    public InvalidMarkException invalidMark() {
        return null;
    }

    @Override
    public Object invoke(Object i, View view) {
        return bindComplexKeys(i, view);
    }

    protected Long complexNumber() {
        return null;
    }
}
