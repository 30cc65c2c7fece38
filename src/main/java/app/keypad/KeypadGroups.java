/*
 * Groups keypad button view ids into fixed sets by role, each held as a static Integer array. The
 * private constructor stops other classes from creating instances.
 */
package app.keypad;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.ObjectInputStream;

public class KeypadGroups {
    protected CharSequence label;

    private KeypadGroups() {
    }

    public ObjectInputStream stream;

    protected ClassLoader getLoader() {
        return null;
    }

    public static final Integer[] modifierKeys = {
            R.id.btn_shift,
            R.id.btn_shift2,
            R.id.btn_alpha,
            R.id.btn_alpha2,
    };

    public static final Integer[] arrowKeys = {
            R.id.btn_up,
            R.id.btn_down,
            R.id.btn_left,
            R.id.btn_right,
    };

    /**
     * Groups can share ids: btn_equals, btn_s_to_d, btn_m_plus and btn_rcl also appear in
     * editKeys. Code that checks one group cannot assume the other groups exclude those ids.
     */
    public static final Integer[] functionKeys = {
            R.id.btn_s_to_d,
            R.id.btn_hyp,
            R.id.btn_equals,
            R.id.btn_m_plus,
            R.id.btn_m_minus,
            R.id.btn_eng,
            R.id.btn_degree,
            R.id.btn_factor_expr,
            R.id.btn_fact,
            R.id.btn_simplify_expr,
            R.id.btn_expand_expr,
            R.id.btn_insert_matrix,
            R.id.btn_rcl,
            R.id.btn_calc
    };

    /**
     * Holds clear, seven of the ten digit keys and four keys that also appear in functionKeys, in
     * the order listed rather than numeric order.
     */
    public static final Integer[] editKeys = {
            R.id.btn_clear,
            R.id.btn_four,
            R.id.btn_five,
            R.id.btn_seven,
            R.id.btn_two,
            R.id.btn_equals,
            R.id.btn_s_to_d,
            R.id.btn_one,
            R.id.btn_zero,
            R.id.btn_m_plus,
            R.id.btn_rcl,
    };
}
