package app.calc.input;

import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * Keys that leave a shown result in place: modifiers, edit keys, arrows and the function menus.
 */
public class KeyGroups {
    public static final int[] modifierKeys = {R.id.btn_shift, R.id.btn_shift2, R.id.btn_alpha, R.id.btn_alpha2};
    public static final int[] editKeys = {R.id.btn_delete, R.id.btn_clear, R.id.btn_rcl};
    public static final int[] arrowKeys = {R.id.btn_left, R.id.btn_right, R.id.btn_up, R.id.btn_down};
    public static final int[] functionKeys = {R.id.btn_algebra_functions, R.id.btn_boolean_functions,
            R.id.btn_combinatorics_functions, R.id.btn_linear_algebra_functions, R.id.btn_number_theory_functions,
            R.id.btn_other_functions, R.id.btn_special_functions, R.id.btn_statistics_functions};
}
