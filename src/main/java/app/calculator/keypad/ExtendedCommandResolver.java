/*
 * Remaps the same five key ids to other calculator calls and delegates every other id to
 * CommandResolver.resolve, which returns null for them. The overrides therefore fully replace the
 * memory actions on those keys. Actions are built with the inherited action helper, so each press
 * reaches the host's current calculator.
 */
package app.calculator.keypad;

import com.tool.calculator.casio.fx991.es.plus.R;

import app.keyboard.BaseKeyboardFragment;
import app.keyboard.Calculator;
import calc.widget.button.ButtonAction;

/**
 * The extended pocket keyboard puts functions on the memory keys, as MemoryKeyLabelProvider
 * labels them: surd, factorial, log base n, absolute value and square.
 */
class ExtendedCommandResolver extends CommandResolver {
    ExtendedCommandResolver(BaseKeyboardFragment host) {
        super(host);
    }

    @Override
    ButtonAction resolve(int id) {
        switch (id) {
            case R.id.btn_m_plus:
                return action(new Key() {
                    public boolean press(Calculator c) {
                        return c.shiftPower();
                    }
                });
            case R.id.btn_m_minus:
                return action(new Key() {
                    public boolean press(Calculator c) {
                        return c.shiftReciprocal();
                    }
                });
            case R.id.btn_m_recall:
                return action(new Key() {
                    public boolean press(Calculator c) {
                        return c.pressLogN();
                    }
                });
            case R.id.btn_m_clear:
                return action(new Key() {
                    public boolean press(Calculator c) {
                        return c.shiftHyp();
                    }
                });
            case R.id.btn_fact:
                return action(new Key() {
                    public boolean press(Calculator c) {
                        return c.pressSquare();
                    }
                });
        }
        // All five ids the parent knows are handled above, so this call only runs for other ids
        // and returns null for them.
        return super.resolve(id);
    }
}
