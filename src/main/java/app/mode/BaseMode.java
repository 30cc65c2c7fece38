/*
 * Holds the level shared by calculator modes and builds the label shown for a mode. Inequality and
 * equation modes get a polynomial with its relation to 0, MatrixSolveMode gets one linear equation
 * row, and any other mode gets an empty string. Degree, operator and size come from the subclass
 * through getDegree, getOperator and getSize.
 */
package app.mode;

import android.content.Context;
import android.text.SpannableStringBuilder;

import calc.text.HtmlText;

import java.nio.ShortBuffer;

abstract class BaseMode implements CalcMode {
    public InstantiationError instantiationError;
    private ShortBuffer shortBuffer;
    private int level;

    public BaseMode() {
    }

    /**
     * Sets the level returned by getLevel; the no-argument constructor leaves it at 0.
     */
    public BaseMode(int level) {
        this.level = level;
    }

    @Override
    public int getLevel() {
        return this.level;
    }

    public ClassCircularityError getExtraInfo() {
        return null;
    }

    @Override
    public CharSequence buildLabel(Context context) {
        // Letters for coefficients and variables. Both arrays have seven entries, which limits
        // labels to a size or degree of at most six.
        String[] strArr = {"a", "b", "c", "d", "e", "f", "g"};
        String[] strArr2 = {"x", "y", "z", "t", "u", "v", "w"};
        int i = 0;
        if (!(this instanceof SolveInequalityMode) && !(this instanceof EquationMode)) {
            if (!(this instanceof MatrixSolveMode)) {
                return "";
            }
            // Linear system label: a_n x + b_n y + ... = c_n
            int e = ((MatrixSolveMode) this).getSize();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // For size 2 the loop runs i = 0, 1, 2 and gives a_n x + b_n y = c_n. Each pass adds a
            // coefficient with subscript n, every pass but the last adds a bold variable, and "="
            // goes before the final constant.
            while (i <= e) {
                spannableStringBuilder.append((CharSequence) strArr[i]).append(HtmlText.fromHtml("<sub><small>n</small></sub>"));
                if (i != e) {
                    spannableStringBuilder.append(HtmlText.fromHtml("<b>" + strArr2[i] + "</b>"));
                }
                if (i < e - 1) {
                    spannableStringBuilder.append(" + ");
                } else if (i == e - 1) {
                    spannableStringBuilder.append(" = ");
                }
                i++;
            }
            return spannableStringBuilder;
        }
        // Polynomial label: a x^n + b x^(n-1) + ... followed by the relation and 0
        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder();
        int degree = getDegree();
        int i2 = 0;
        int i3 = 0;
        // The power counts down to 0, paired with the next coefficient letter. Degree 2 gives a x²
        // + b x + c, with no x on the constant term and no exponent on the x term.
        while (degree >= 0) {
            StringBuilder sb = new StringBuilder();
            int i4 = i3 + 1;
            sb.append(strArr[i3]);
            if (degree >= 1) {
                sb.append("<b>x</b>");
            }
            if (degree >= 2) {
                sb.append(String.format("<sup><small>%s</small></sup>", new StringBuilder().append("").append(degree).toString()));
            }
            spannableStringBuilder2.append(HtmlText.fromHtml(sb.toString()));
            if (degree != 0) {
                spannableStringBuilder2.append(" + ");
            }
            degree--;
            i3 = i4;
        }
        String operator = getOperator();
        spannableStringBuilder2.append(" ");
        // 1921 and 1983 are the String hash codes of "<=" and ">=", and equals guards against
        // collisions. i2 ends as 1 for "<=", stays 0 for ">=", and is -1 for anything else.
        switch (operator.hashCode()) {
            case 1921:
                if (operator.equals("<=")) {
                    i2 = 1;
                    break;
                }
                i2 = -1;
                break;
            case 1983:
                if (!operator.equals(">=")) {
                    i2 = -1;
                }
                break;
            default:
                i2 = -1;
                break;
        }
        // Only the two-character operators are swapped for single symbols. Anything else, such as
        // "<", is printed as given, so degree 2 with ">=" ends in "c ≥ 0".
        switch (i2) {
            case 0:
                operator = "≥";
                break;
            case 1:
                operator = "≤";
                break;
        }
        spannableStringBuilder2.append((CharSequence) operator);
        spannableStringBuilder2.append(" 0");
        return spannableStringBuilder2;
    }
}
