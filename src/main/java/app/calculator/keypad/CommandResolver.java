/*
 * Maps a key's view id to a ButtonAction wrapping a Key. The Key presses whatever calculator the
 * host fragment returns at press time, not at resolve time. Four keys forward to calculator
 * methods, while the clear key writes zero through FunctionRegistry without involving the
 * calculator. An id not listed gives null, and ExtendedCommandResolver falls back to this method
 * for any id it does not handle.
 */
package app.calculator.keypad;

import android.view.View;

import com.tool.calculator.casio.fx991.es.plus.R;

import app.keyboard.BaseKeyboardFragment;
import app.keyboard.Calculator;
import calc.engine.evaluator.callback.ButtonCallback;
import calc.tokens.DigitFactory;
import calc.widget.button.ButtonAction;
import calc.widget.button.ButtonMode;
import expressions.ExpressionList;
import math.expr.FunctionRegistry;

/** The pocket keyboard's memory keys: M+, M−, MC (M holds 0), the recall of M and FACT; null for another key. */
class CommandResolver {
    /**
     * The host supplies the calculator on each press. It is protected so that the action helper
     * used by subclasses can reach it.
     */
    protected final BaseKeyboardFragment host;

    CommandResolver(BaseKeyboardFragment host) {
        this.host = host;
    }

    ButtonAction resolve(int id) {
        switch (id) {
            case R.id.btn_m_plus:
                return action(new Key() {
                    public boolean press(Calculator c) {
                        return c.pressMPlus();
                    }
                });
            case R.id.btn_m_minus:
                return action(new Key() {
                    public boolean press(Calculator c) {
                        return c.shiftMPlus();
                    }
                });
            case R.id.btn_m_recall:
                return action(new Key() {
                    public boolean press(Calculator c) {
                        return c.alphaMPlus();
                    }
                });
            case R.id.btn_m_clear:
                return action(new Key() {
                    public boolean press(Calculator c) {
                        // MC assigns an expression holding the single digit 0 through the
                        // registry. It then returns false, whereas the other keys return the
                        // calculator method's own boolean.
                        FunctionRegistry.getRegistry().assign(new ExpressionList(DigitFactory.digitZero()));
                        return false;
                    }
                });
            case R.id.btn_fact:
                return action(new Key() {
                    public boolean press(Calculator c) {
                        return c.shiftDegree();
                    }
                });
        }
        // Any id outside the five cases above falls through to null.
        return null;
    }

    /** A key press on the calculator of the moment. */
    interface Key {
        boolean press(Calculator calculator);
    }

    /**
     * The callback ignores its argument and view, and calls host.getCalculator() anew on every
     * press. Its Object result is the boxed boolean from press.
     */
    protected ButtonAction action(final Key key) {
        return new ButtonAction(ButtonMode.NORMAL, new ButtonCallback() {
            @Override
            public Object invoke(Object arg, View view) {
                return key.press(host.getCalculator());
            }
        });
    }
}
