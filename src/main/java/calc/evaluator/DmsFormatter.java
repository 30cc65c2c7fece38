/*
 * Turns an evaluated expression into a degrees-minutes-seconds result. The node is printed with
 * the given config, the ToDms rule is defined in the shared MathEvaluator, and the printed text is
 * evaluated as ToDms(...). Each of the three parts must be finite before a Dms is built around the
 * entered expressions with their answers replaced.
 */
package calc.evaluator;

import app.config.EvaluateConfig;
import app.calc.engine.error.DmsException;
import app.expr.text.AstParser;
import app.expr.text.node.ExprNode;
import app.calc.result.Dms;
import app.calc.result.EvalResult;
import app.math.token.Token;
import expressions.ExpressionList;

import org.matheclipse.core.interfaces.IAST;

import java.nio.ByteOrder;
import java.nio.InvalidMarkException;

public class DmsFormatter {

    /**
     * For example, 12.51 gives d=12, m=IntegerPart(0.51*60)=IntegerPart(30.6)=30, and
     * s=(0.51-12/... the remainder)*3600=36.
     */
    public static final String TO_DMS_RULE = "ToDms(num_):=Block({d,m,s},d=IntegerPart(num);m=IntegerPart((num-d)*60);s=N((num-d-m/60)*3600);{d,m,s})";

    public ByteOrder byteOrder;

    public EvalResult format(final ExpressionList entered,
            final ExprNode<? extends Token> evaluated,
            final EvaluateConfig cfg) {
        final ExpressionList answersReplaced = AstParser.replaceAnswers(entered);
        final String n = evaluated.print(cfg);
        final MathEvaluator evaluator = MathEvaluator.getInstance();
        // The rule is parsed on every call, so ToDms is defined in the evaluator before the call
        // below uses it.
        evaluator.parseString(TO_DMS_RULE);
        final IAST dmsList = (IAST) evaluator.parseString("ToDms(" + n + ")");

        // Indices 1 to 3 hold d, m and s, since index 0 of an IAST is its head.
        double degrees = dmsList.get(1).evalDouble();
        validateFinite(degrees);
        double arcMinutes = dmsList.get(2).evalDouble();
        validateFinite(arcMinutes);
        double arcSeconds = dmsList.get(3).evalDouble();
        validateFinite(arcSeconds);
        // The cast drops any fraction of degrees and minutes, while seconds stay a double.
        return new Dms(answersReplaced, (long) degrees, (long) arcMinutes, arcSeconds);
    }

    /**
     * Throws DmsException for NaN or for either infinity.
     */
    private void validateFinite(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new DmsException("Unable convert to DMS form.");
        }
    }

    protected String label() {
        return null;
    }

    private Comparable sortKey() {
        return null;
    }

    private InvalidMarkException invalidMark() {
        return null;
    }
}
