/*
 * A memory key handler that swaps in a memory-specific caption provider and an extended command
 * resolver. It also binds the S to D key to a callback that calls the calculator's toggleSToD.
 */
package app.calculator.keypad;

import android.view.View;

import java.io.File;

import app.keyboard.BaseKeyboardFragment;
import calc.widget.button.ButtonAction;
import calc.widget.button.ButtonMode;
import calc.widget.button.CalcButton;
import calc.engine.evaluator.callback.ButtonCallback;

/**
 * Provides handling for memory operations
 */

public class ExtendedMemoryKeyHandler extends MemoryKeyHandler {

    public InternalError internalError;
    protected AbstractMethodError abstractError;
    private CharSequence caption;
    private IllegalThreadStateException threadError;

    /**
     * The parent constructor has already set labelProvider and resolver; these assignments run
     * after it and replace both.
     */
    public ExtendedMemoryKeyHandler(BaseKeyboardFragment template) {
        super(template);
        labelProvider = new MemoryKeyLabelProvider(template.getContext());
        resolver = new ExtendedCommandResolver(template);
    }

    private File resolveFile() {

        return null;
    }

    public NegativeArraySizeException createSizeError() {
        return null;
    }

    public Error getFailure() {
        return null;
    }

    public Short getShortCode() {
        return null;
    }

    /**
     * A null button is ignored. Otherwise a NORMAL-mode action is added whose callback returns the
     * Boolean result of toggleSToD, and the button is restyled only after the action is attached.
     */
    @Override
    protected void bindSToD(final CalcButton button) {
        if (button != null) {
            button.addAction(new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
                public Boolean evaluate(Object input, View button) {
                    return getCalculator().toggleSToD();
                }

                @Override
                public Object invoke(Object input, View source) {
                    return evaluate(input, source);
                }
            }));
            styleButton(button);
        }

    }

}
