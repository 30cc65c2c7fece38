/*
 * Builds the default list of evaluator rule definitions, each a string of the form
 * "Name(patterns):=body". The nine fixed rules come first, and the generated trigonometric rules
 * for degrees and gradians are appended after them. defaultRules() makes a new list on each call,
 * so a caller can change the list it gets without touching any other caller's copy.
 */
package calc.evaluator;

import java.io.BufferedOutputStream;
import java.io.CharArrayWriter;
import java.nio.Buffer;
import java.util.ArrayList;

public class DefaultRules {

    /**
     * Two vectors give their cross product, a matrix times a matrix gives Dot, and every other
     * pairing falls back to Times.
     */
    static final String MULTIPLY_RULE =
        "Multiply(lhs_,rhs_):=If(And(VectorQ(lhs),VectorQ(rhs)), " +
        "  Cross(lhs,rhs), " +
        "  If(MatrixQ(lhs), " +
        "      If(MatrixQ(rhs), " +
        "          Dot(lhs, rhs), " +
        "          Times(lhs, rhs) " +
        "      ), " +
        "      Times(lhs, rhs) " +
        "  ))";

    private static final String PERCENT_RULE = "Percent($expr_):=$expr/100";
    /**
     * The condition after "/;" makes the rule match only when $y exceeds $x; for example,
     * RandomInt(3,10) becomes 3+RandomInteger(7).
     */
    public static final String RANDOM_INT_RULE = "RandomInt($x_Integer, $y_Integer):=$x+RandomInteger($y-$x) /; ($y-$x)>0";
    private static final String PERMUTATION_RULE = "Permutation($n_,$k_):=(Factorial($n)/Factorial($n-$k))";
    private static final String LIMIT_AT_RULE = "LimitAt($expr_,$value_):=Limit($expr,x->$value)";
    /**
     * Block keeps x local. The derivative in x is stored in $tmp first, and x is then set to $y,
     * so $tmp evaluates at that point.
     */
    public static final String NUMERIC_DERIVATIVE_RULE = "NumericDerivative($expr_,$y_):=Block({x},($tmp=D($expr,x);x=$y;$tmp); $tmp)";
    public static final String UNDEFINED_INTEGRATE_RULE = "UndefinedIntegrate:=Integrate";
    private static final String MIXED_FRACTION_RULE = "MixedFraction($x_,$y_,$z_):=$x+$y/$z";
    private static final String ISURD_RULE = "ISurd(exponent_,expr_):=Surd(expr,exponent)";
    private static final String MATRIX_TIMES_RULE = "MatrixTimes(lhs_, rhs_):=If(And(MatrixQ(lhs),MatrixQ(rhs)),Dot(lhs,rhs),Times(lhs,rhs))";

    /**
     * The ten fixed rules come first, and then the thirty trigonometric ones, for forty entries in
     * all.
     */
    static ArrayList<String> defaultRules() {
        final ArrayList<String> rules = new ArrayList<>();
        rules.add(PERCENT_RULE);
        rules.add(RANDOM_INT_RULE);
        rules.add(PERMUTATION_RULE);
        rules.add(LIMIT_AT_RULE);
        rules.add(NUMERIC_DERIVATIVE_RULE);
        rules.add(UNDEFINED_INTEGRATE_RULE);
        rules.add(MIXED_FRACTION_RULE);
        rules.add(ISURD_RULE);
        rules.add(MULTIPLY_RULE);
        rules.add(MATRIX_TIMES_RULE);
        addTrigRules(rules);
        return rules;
    }

    private static void addTrigRules(final ArrayList<String> rules) {
        // Each of the six functions gets four rules, twenty-four in total. For example,
        // SinDegree(90) rewrites to Sin(90*Pi/180), which is Sin(Pi/2). The gradian forms scale by
        // 200 because Pi radians equal 200 gradians.
        for (String s : new String[]{"Sin", "Cos", "Tan", "Cot", "Sec", "Csc"}) {
            rules.add(s + "Degree($x_):=" + s + "($x*Pi/180)");
            rules.add(s + "Gradian($x_):=" + s + "($x*Pi/200)");
            rules.add("Arc" + s + "Degree($x_):=Arc" + s + "($x)*180/Pi");
            rules.add("Arc" + s + "Gradian($x_):=Arc" + s + "($x)*200/Pi");
        }
        // The two-argument ArcTan, and Arg and VectorAngle, are not covered by the loop, so each
        // gets its own degree and gradian rule here.
        rules.add("ArcTanDegree($x_,$y_):=ArcTan($x,$y)*180/Pi");
        rules.add("ArcTanGradian($x_,$y_):=ArcTan($x,$y)*200/Pi");
        rules.add("ArgDegree($x_):=Arg($x)*180/Pi");
        rules.add("ArgGradian($x_):=Arg($x)*200/Pi");
        rules.add("VectorAngleDegree($x_,$y_):=VectorAngle($x,$y)*180/Pi");
        rules.add("VectorAngleGradian($x_,$y_):=VectorAngle($x,$y)*200/Pi");
    }

    private Buffer readBuffer;

    protected BufferedOutputStream output1;

    protected CharArrayWriter charWriter;

}
