/*
 * Maps each key id of the default keyboard to the captions drawn on it: one main caption plus up
 * to two secondary ones. Captions are given as string resources, drawable resources, HTML-built
 * text or literal strings. A few keys read the host fragment's settings or context on every call,
 * so their captions follow the current division sign, decimal separator and clear-all option.
 * Subclasses override getKeyLabels for selected ids and delegate the rest here.
 */
package app.calculator.keypad;

import com.tool.calculator.casio.fx991.es.plus.R;

import app.keyboard.BaseKeyboardFragment;
import com.soltavik.common.license.CommaUtils;
import calc.text.HtmlText;

/**
 * Provide labels for the default keyboard
 */
public class KeyboardLabelProvider implements KeyLabelSource {

    private static final String TAG = "KeyboardLabelProvider";
    /**
     * The host fragment is kept for settings and context lookups. It is read when captions are
     * requested, not when the provider is built, so a changed setting shows up at the next lookup.
     */
    private BaseKeyboardFragment host;

    /**
     * This constructor is package-private, so only classes in this package can create or extend
     * this provider through it.
     */
    KeyboardLabelProvider(BaseKeyboardFragment provide) {
        this.host = provide;
    }

    private Error buildError() {

        return null;
    }

    private Runnable buildRunnable() {
        return null;
    }

    /**
     * Each call builds a fresh KeyLabels object, and nothing is cached between calls. The argument
     * count varies by key, from one caption (mode, shift, the up and down arrows, delete) to
     * three.
     */
    @Override
    public KeyLabels getKeyLabels(final int id) {

        switch (id) {
            case R.id.btn_closed_parentheses:
                return new KeyLabels(R.string.keyboard_close_parentheses, R.string.keyboard_term_separator, R.string.keyboard_variable_x);
            case R.id.btn_modes:
                return new KeyLabels(R.string.keyboard_action_mode);
            // The two keyboard-switch keys use italic HTML text instead of a resource, so their
            // captions are rebuilt from markup on each call.
            case R.id.btn_main_keyboard:
                return new KeyLabels(HtmlText.fromHtml("<i>1st</i>"));
            case R.id.btn_secondary_keyboard:
                return new KeyLabels(HtmlText.fromHtml("<i>2nd</i>"));
            case R.id.btn_hyp:
                return new KeyLabels(R.string.keyboard_menu_hyp, R.string.keyboard_function_abs, R.string.keyboard_variable_c);
            case R.id.btn_down:
                return new KeyLabels(R.string.keyboard_down_arrow);
            case R.id.btn_up:
                return new KeyLabels(R.string.keyboard_up_arrow);
            case R.id.btn_defined_integrate:
                return new KeyLabels(R.string.keyboard_function_numeric_integrate, R.string.keyboard_function_derivative_point,
                        R.string.keyboard_expression_separator);
            case R.id.btn_ln:
                return new KeyLabels(R.string.keyboard_function_ln, R.string.keyboard_e_power, R.string.keyboard_base_oct);
            case R.id.btn_s_to_d:
                return new KeyLabels(R.string.keyboard_convert_decimal_fraction, R.string.keyboard_convert_mixed_fraction, R.string.keyboard_variable_y);
            case R.id.btn_reciprocal:
                return new KeyLabels(R.string.keyboard_function_reciprocal, R.string.keyboard_operator_factorial, null);
            // Both alpha keys, and likewise both shift keys, share one caption through case
            // fall-through.
            case R.id.btn_alpha:
            case R.id.btn_alpha2:
                return new KeyLabels(R.string.keyboard_action_alpha);
            case R.id.btn_shift:
            case R.id.btn_shift2:
                return new KeyLabels(R.string.keyboard_action_shift);

            // Each digit key carries its digit as the main caption. Zero adds copy and paste. One
            // to three add a mode name plus an explicit null third argument. Four to eight pass
            // only two captions.
            case R.id.btn_zero:
                return new KeyLabels(R.string.keyboard_digit_zero, R.string.keyboard_action_copy, R.string.keyboard_action_paste);
            case R.id.btn_one:
                return new KeyLabels(R.string.keyboard_digit_one, R.string.keyboard_mode_stat, null);
            case R.id.btn_two:
                return new KeyLabels(R.string.keyboard_digit_two, R.string.keyboard_mode_complex, null);
            case R.id.btn_three:
                return new KeyLabels(R.string.keyboard_digit_three, R.string.keyboard_mode_base, null);
            case R.id.btn_four:
                return new KeyLabels(R.string.keyboard_digit_four, R.string.keyboard_mode_matrix);
            case R.id.btn_five:
                return new KeyLabels(R.string.keyboard_digit_five, R.string.keyboard_mode_vector);
            case R.id.btn_six:
                return new KeyLabels(R.string.keyboard_digit_six, R.string.keyboard_action_help);
            case R.id.btn_seven:
                return new KeyLabels(R.string.keyboard_digit_seven, R.string.keyboard_action_constant);
            case R.id.btn_eight:
                return new KeyLabels(R.string.keyboard_digit_eight, R.string.keyboard_action_conv);
            // Nine passes null for the second caption and fills the third, the reverse of the
            // one-to-three keys.
            case R.id.btn_nine:
                return new KeyLabels(R.string.keyboard_digit_nine, null, R.string.keyboard_constant_infinity);


            case R.id.btn_add:
                return new KeyLabels(R.string.keyboard_operator_plus, R.string.keyboard_function_pol, R.string.keyboard_function_ceiling);
            case R.id.btn_subtract:
                return new KeyLabels(R.string.keyboard_operator_minus, R.string.keyboard_function_rec, R.string.keyboard_function_floor);
            case R.id.btn_divied:
                // The division key follows the division sign setting. Exactly "/" selects
                // keyboard_operator_splash, and any other sign selects keyboard_operator_divide.
                // Both choices share the combination and lcm secondary captions.
                if (host.getSettings().getDivisionSign().equals("/")) {
                    return new KeyLabels(R.string.keyboard_operator_splash, R.string.keyboard_operator_combination,
                            R.string.keyboard_function_lcm);
                }
                return new KeyLabels(R.string.keyboard_operator_divide, R.string.keyboard_operator_combination, R.string.keyboard_function_lcm);
            case R.id.btn_multiply:
                return new KeyLabels(R.string.keyboard_operator_multiply, R.string.keyboard_operator_permutation, R.string.keyboard_function_gcd);
            case R.id.btn_power:
                return new KeyLabels(R.string.keyboard_operator_power, R.string.keyboard_function_surd, R.string.keyboard_base_hex);
            // The square root key's main caption is a drawable, as are the main captions of the
            // left, right and fraction keys below. The left and right keys get no secondary
            // captions.
            case R.id.btn_sqrt:
                return new KeyLabels(R.drawable.ic_function_sqrt, R.string.keyboard_function_cbrt, null);
            case R.id.btn_log10:
                return new KeyLabels(R.string.keyboard_function_log10, R.string.keyboard_ten_power, R.string.keyboard_base_binary);
            case R.id.btn_log_n:
                return new KeyLabels(R.string.keyboard_function_log_n, R.string.keyboard_function_sum, R.string.keyboard_function_product);
            case R.id.btn_open_parentheses:
                return new KeyLabels(R.string.keyboard_open_parentheses, R.string.keyboard_operator_percent, R.string.keyboard_function_arccot);
            case R.id.btn_sin:
                return new KeyLabels(R.string.keyboard_function_sin, R.string.keyboard_function_arcsin, R.string.keyboard_variable_d);
            case R.id.btn_cos:
                return new KeyLabels(R.string.keyboard_function_cos, R.string.keyboard_function_arccos, R.string.keyboard_variable_e);
            case R.id.btn_tan:
                return new KeyLabels(R.string.keyboard_function_tan, R.string.keyboard_function_arctan, R.string.keyboard_variable_f);
            case R.id.btn_left:
                return new KeyLabels(R.drawable.ic_arrow_back_black_24dp);
            case R.id.btn_right:
                return new KeyLabels(R.drawable.ic_arrow_forward_black_24dp);
            case R.id.btn_calc:
                return new KeyLabels(R.string.keyboard_action_calc,
                        R.string.keyboard_action_solve, R.string.keyboard_operator_equals);
            case R.id.btn_frac:
                return new KeyLabels(R.drawable.ic_operator_fraction, R.string.keyboard_operator_mod,
                        R.string.keyboard_operator_quotient);

            // String.valueOf turns the separator char into one-character caption text; for
            // example, a ',' setting yields the caption ",".
            case R.id.btn_decimal_separator:
                // The chosen decimal separator, which the key shows in every mode change too.
                return new KeyLabels(String.valueOf(host.getSettings().getDecimalSeparatorChar()),
                        R.string.keyboard_function_random_real, R.string.keyboard_function_random_int);

            case R.id.btn_exp:
                return new KeyLabels(R.string.keyboard_exp, R.string.keyboard_constant_pi, R.string.keyboard_constant_e);
            case R.id.btn_degree:
                return new KeyLabels(R.string.keyboard_dms, R.string.keyboard_function_prime_factor, R.string.keyboard_variable_b);
            case R.id.btn_eng:
                return new KeyLabels(R.string.keyboard_function_eng,
                        R.string.keyboard_constant_imaginary, R.string.keyboard_function_cot);
            case R.id.btn_neg:
                return new KeyLabels(R.string.keyboard_operator_negative, R.string.keyboard_operator_polar, R.string.keyboard_variable_a);
            case R.id.btn_square:
                return new KeyLabels(R.string.keyboard_function_square, R.string.keyboard_function_cube, R.string.keyboard_base_decimal);
            // Ans passes null as its second caption and keeps only the previous-answer caption in
            // the third slot. The second keyboard fills that slot with percent.
            case R.id.btn_ans:
                return new KeyLabels(R.string.keyboard_var_ans, null, R.string.keyboard_variable_pre_ans);

            case R.id.btn_m_plus:
                return new KeyLabels(R.string.keyboard_m_plus, R.string.keyboard_m_minus,
                        R.string.keyboard_variable_m);
            case R.id.btn_rcl:
                return new KeyLabels(R.string.keyboard_action_recall,
                        R.string.keyboard_action_store, R.string.keyboard_action_clear_variable);
            case R.id.btn_equals:
                return new KeyLabels(R.string.keyboard_operator_equals, R.string.keyboard_action_history);


            case R.id.btn_clear:
                // Clear-all is offered only when both checks pass: CommaUtils reports enabled for
                // the host context, and the settings enable clear-all. Failing either check leaves
                // a single clear caption.
                if (CommaUtils.isEnabled(host.getContext()) && host.getSettings().isClearAllEnabled()) {
                    return new KeyLabels(R.string.keyboard_action_clear,
                            R.string.keyboard_action_clear_all, null);
                } else {
                    return new KeyLabels(R.string.keyboard_action_clear);
                }
            case R.id.btn_delete:
                return new KeyLabels(R.string.keyboard_action_delete);
        }


        // Unknown ids yield null, so callers and subclasses that delegate here get null for keys
        // this table does not list.
        return null;
    }

    protected String describe() {
        return null;
    }
}
