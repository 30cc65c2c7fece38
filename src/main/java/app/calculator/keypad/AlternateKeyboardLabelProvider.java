/*
 * Supplies key captions for the second keyboard layout by overriding the default caption table for
 * a subset of key ids. Keys listed here get their own captions. Two keys borrow another key's
 * captions from the default table. Any other id falls through to the inherited lookup, so the
 * default table stays the baseline.
 */
package app.calculator.keypad;

import com.tool.calculator.casio.fx991.es.plus.R;

import app.keyboard.BaseKeyboardFragment;

/**
 * Provide the label used by the alternate (SECOND) keyboard
 */

class AlternateKeyboardLabelProvider extends KeyboardLabelProvider {

    public AlternateKeyboardLabelProvider(BaseKeyboardFragment host) {
        super(host);
    }

    /**
     * Only ids whose captions differ from the default layout need a case here; leaving a key out
     * keeps its default captions rather than blanking it.
     */
    @Override
    public KeyLabels getKeyLabels(int id) {
        switch (id) {
            case R.id.btn_calc:
                return new KeyLabels(R.string.keyboard_action_options, "", "");
            case R.id.btn_rcl:
                return new KeyLabels(R.string.keyboard_action_store, R.string.keyboard_action_recall,
                        R.string.keyboard_action_clear_variable);
            case R.id.btn_log_n:
                return new KeyLabels(R.string.keyboard_variable_x, R.string.keyboard_function_sum, R.string.keyboard_function_product);
            case R.id.btn_log10:
                return new KeyLabels(R.string.keyboard_function_log_n, R.string.keyboard_ten_power, R.string.keyboard_base_binary);
            case R.id.btn_neg:
                return new KeyLabels(R.string.keyboard_operator_negative, R.string.keyboard_function_log10,
                        R.string.keyboard_variable_a);
            case R.id.btn_hyp:
                return new KeyLabels(R.string.keyboard_function_reciprocal, R.string.keyboard_operator_factorial,
                        R.string.keyboard_variable_c);
            case R.id.btn_open_parentheses:
                return new KeyLabels(R.string.keyboard_open_parentheses, R.string.keyboard_function_abs, R.string.keyboard_variable_x);
            case R.id.btn_closed_parentheses:
                return new KeyLabels(R.string.keyboard_close_parentheses, R.string.keyboard_term_separator,
                        R.string.keyboard_variable_y);
            case R.id.btn_s_to_d:
                return new KeyLabels(R.string.keyboard_convert_decimal_fraction, R.string.keyboard_convert_mixed_fraction,
                        R.string.keyboard_variable_z);
            case R.id.btn_eng:
                return new KeyLabels(R.string.keyboard_function_eng, R.string.keyboard_operator_polar,
                        R.string.keyboard_constant_imaginary);

            case R.id.btn_ans:
                return new KeyLabels(R.string.keyboard_var_ans, R.string.keyboard_operator_percent,
                        R.string.keyboard_variable_pre_ans);
            // The lookup for btn_calc runs in the parent, not in this class, because the call goes
            // through super. So the integrate key shows the default calc captions (calc, solve,
            // equals) instead of this layout's options caption.
            case R.id.btn_defined_integrate:
                return super.getKeyLabels(R.id.btn_calc);
            // This lookup also runs in the parent table, so this key shows the default integrate
            // captions (numeric integrate, derivative point, expression separator). The
            // btn_defined_integrate remapping just above does not affect it.
            case R.id.btn_reciprocal:
                return super.getKeyLabels(R.id.btn_defined_integrate);

        }
        return super.getKeyLabels(id);
    }

}
