/*
 * Describes the inequality-solving mode for one polynomial degree and one comparison operator,
 * both fixed at construction. The operator feeds the mode key, the label built in BaseMode, and
 * getComparison, which turns it into the matching Symja built-in symbol. Two modes with the same
 * degree and operator are equal whatever their level.
 */
package app.mode;

import android.content.Context;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FilterWriter;
import java.nio.IntBuffer;

import org.matheclipse.core.expression.F;
import org.matheclipse.core.interfaces.IBuiltInSymbol;

public class SolveInequalityMode extends BaseMode {
    public IntBuffer intBuffer;
    private final String operator;
    private final int degree;
    private FilterWriter filterWriter;

    /**
     * Without a level argument, the inherited level stays 0.
     */
    public SolveInequalityMode(int i, String str) {
        this.degree = i;
        this.operator = str;
    }

    public SolveInequalityMode(int i, String str, int i2) {
        super(i2);
        this.degree = i;
        this.operator = str;
    }

    /**
     * Degree and operator make the key distinct for each variant; for example, degree 2 with "<="
     * gives "SolveInequalityMode2<=".
     */
    @Override
    public String getModeKey() {
        return "SolveInequalityMode" + getDegree() + this.operator;
    }

    @Override
    public int getDegree() {
        return this.degree;
    }

    @Override
    public CharSequence getTitle(Context context) {
        return context.getString(R.string.solve_inequality_degree, Integer.valueOf(getDegree()));
    }

    @Override
    public String getOperator() {
        return this.operator;
    }

    /**
     * Maps "<", "<=", ">" and ">=" to the matching comparison symbol. The first switch uses their
     * String hash codes (60, 1921, 62, 1983), with equals checks against collisions. Any other
     * operator leaves c at 65535 and throws a RuntimeException.
     */
    public IBuiltInSymbol getComparison() {
        char c = 65535;
        switch (this.operator.hashCode()) {
            case 60:
                if (this.operator.equals("<")) {
                    c = 0;
                }
                break;
            case 62:
                if (this.operator.equals(">")) {
                    c = 2;
                }
                break;
            case 1921:
                if (this.operator.equals("<=")) {
                    c = 1;
                }
                break;
            case 1983:
                if (this.operator.equals(">=")) {
                    c = 3;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                return F.Less;
            case 1:
                return F.LessEqual;
            case 2:
                return F.Greater;
            case 3:
                return F.GreaterEqual;
            default:
                throw new RuntimeException("Can not determine " + this.operator);
        }
    }

    /**
     * Equality uses only the degree and the operator, not the inherited level, and hashCode uses
     * the same two fields, so equal modes hash alike.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SolveInequalityMode solveInequalityMode = (SolveInequalityMode) obj;
        if (getDegree() != solveInequalityMode.getDegree()) {
            return false;
        }
        return this.operator != null ? this.operator.equals(solveInequalityMode.operator) : solveInequalityMode.operator == null;
    }

    /**
     * For degree 2 and ">" this gives 2 * 31 + 62 = 124.
     */
    @Override
    public int hashCode() {
        return (getDegree() * 31) + (this.operator != null ? this.operator.hashCode() : 0);
    }
}
