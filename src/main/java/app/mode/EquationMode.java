/*
 * Names a polynomial equation mode by its degree. The key, title, equality and hash all come from
 * that one number.
 */
package app.mode;

import android.content.Context;

import com.tool.calculator.casio.fx991.es.plus.R;

/** Polynomial equation mode, identified by its degree. */
public class EquationMode extends BaseMode {
    private final int degree;

    public EquationMode(int degree) {
        this.degree = degree;
    }

    @Override
    public String getModeKey() {
        // For example, degree 3 gives "EquationMode3"; KeyboardType.fromKey reads the digits after
        // the 12-character prefix.
        return "EquationMode" + degree;
    }

    @Override
    public int getDegree() {
        return degree;
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getString(R.string.solve_equation_degree, degree);
    }

    @Override
    public String getOperator() {
        return "=";
    }

    /**
     * Two instances with the same degree are equal and hash alike, so they count as the same mode.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof EquationMode && ((EquationMode) obj).degree == degree;
    }

    @Override
    public int hashCode() {
        return degree;
    }
}
