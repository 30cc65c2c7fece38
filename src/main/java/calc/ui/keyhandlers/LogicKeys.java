/*
 * Binds the logical-operator keys of a keyboard layout: and, or, xor, not, true and false.
 * Operator keys take their strings from ComparisonOperators, the not key uses a function binding,
 * and the two constant keys insert values from BooleanLabels. Several keys carry unrelated extras,
 * such as Max, Min, Positive and Negative, on their SHIFT or ALPHA modes. invoke forwards to
 * bindLogicKeys, which skips missing buttons and always returns false.
 */
package calc.ui.keyhandlers;

import android.view.View;

import com.tool.calculator.casio.fx991.es.plus.R;

import calc.engine.evaluator.callback.ButtonCallback;
import math.expr.BooleanLabels;
import calc.operator.ComparisonOperators;
import app.keyboard.BaseKeyboardFragment;
import calc.widget.button.ButtonMode;
import calc.widget.button.CalcButton;

public class LogicKeys extends ChebyshevBase implements ButtonCallback {
    public AbstractMethodError abstractError;
    protected NumberFormatException numberError;
    public Class classRef;
    public LinkageError linkError;

    public LogicKeys(BaseKeyboardFragment fragment) {
        super(fragment);
    }

    private Short shortLabel() {
        return null;
    }

    /**
     * A null view binds nothing, and the i argument is not read. Each button that is found gets
     * its mode actions and is then passed to addKeyView.
     */
    public Boolean bindLogicKeys(Object i, View view) {

        if (view == null) return false;
        CalcButton btn;

        btn = (CalcButton) view.findViewById(R.id.btn_logic_and);
        if (btn != null) {
            btn.addAction(this.fragment.bindKeyString(ButtonMode.NORMAL, ComparisonOperators.and()));
            btn.addAction(this.fragment.bindKeyString(ButtonMode.SHIFT, ComparisonOperators.andShift()));
            btn.addAction(this.fragment.bindKeyString(ButtonMode.ALPHA, ComparisonOperators.andAlpha()));
            addKeyView(btn);
        }

        btn = (CalcButton) view.findViewById(R.id.btn_logic_or);
        if (btn != null) {
            btn.addAction(this.fragment.bindKeyString(ButtonMode.NORMAL, ComparisonOperators.or()));
            btn.addAction(this.fragment.bindKeyString(ButtonMode.SHIFT, ComparisonOperators.orShift()));
            btn.addAction(this.fragment.bindKeyString(ButtonMode.ALPHA, ComparisonOperators.orAlpha()));
            addKeyView(btn);
        }

        btn = (CalcButton) view.findViewById(R.id.btn_logic_xor);
        if (btn != null) {
            // Unlike and and or, the NORMAL action of xor is a literal string rather than a
            // ComparisonOperators value. Its SHIFT and ALPHA strings still come from
            // ComparisonOperators.
            btn.addAction(this.fragment.bindKeyString(ButtonMode.NORMAL, "Xor"));
            btn.addAction(this.fragment.bindKeyString(ButtonMode.SHIFT, ComparisonOperators.xorShift()));
            btn.addAction(this.fragment.bindKeyString(ButtonMode.ALPHA, ComparisonOperators.xorAlpha()));
            addKeyView(btn);
        }

        btn = (CalcButton) view.findViewById(R.id.btn_logic_not);
        if (btn != null) {
            // NORMAL uses bindFunction with a token instead of bindKeyString, so this key goes
            // through a different fragment binding from the others in this class.
            btn.addAction(this.fragment.bindFunction(ButtonMode.NORMAL, ComparisonOperators.logicNotToken()));
            btn.addAction(this.fragment.bindKeyString(ButtonMode.SHIFT, "Max"));
            btn.addAction(this.fragment.bindKeyString(ButtonMode.ALPHA, "Min"));
            addKeyView(btn);
        }

        btn = (CalcButton) view.findViewById(R.id.btn_logic_true);
        if (btn != null) {
            // The constant keys use bindKeyValue and bind no ALPHA action, so an ALPHA press gets
            // nothing from this class.
            btn.addAction(this.fragment.bindKeyValue(ButtonMode.NORMAL, BooleanLabels.trueValue()));
            btn.addAction(this.fragment.bindKeyString(ButtonMode.SHIFT, "Positive"));
            addKeyView(btn);
        }

        btn = (CalcButton) view.findViewById(R.id.btn_logic_false);
        if (btn != null) {
            btn.addAction(this.fragment.bindKeyValue(ButtonMode.NORMAL, BooleanLabels.falseValue()));
            btn.addAction(this.fragment.bindKeyString(ButtonMode.SHIFT, "Negative"));
            addKeyView(btn);
        }

        return false;
    }

    @Override
    public Object invoke(Object i, View view) {
        return bindLogicKeys(i, view);
    }

    public StringBuffer textLabel() {
        return null;
    }
}
