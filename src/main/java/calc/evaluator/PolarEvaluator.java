/*
 * Turns a complex value into polar form. The expression string is parsed and evaluated, and its
 * real and imaginary parts are taken as Re and Im expressions. The radius Sqrt(x^2+y^2) is
 * evaluated on the worker thread, and the angle is a two-argument ArcTan of the serialized parts
 * built through FunctionNodePrinter. Both are finished by MathEvaluator.evaluateAst on a copy of
 * the config with complex mode on; unlike ModulusArgEvaluator, the angle unit is left as
 * configured.
 */
package calc.evaluator;

import expressions.ExpressionList;
import app.config.EvaluateConfig;
import app.expr.text.node.FunctionNodePrinter;
import app.calc.result.EvalResult;
import app.calc.result.PolarResult;
import math.editor.ExprFormatter;

import com.soltavik.common.debug.DLog;

import java.nio.FloatBuffer;

import org.matheclipse.core.expression.F;
import org.matheclipse.core.interfaces.IExpr;

class PolarEvaluator {
    private static final String TAG = "PolarEvaluator";

    private String name;

    private FloatBuffer getBuffer() {
        return null;
    }

    private ClassFormatError getFormatError() {
        return null;
    }

    public EvalResult evaluatePolarPair(ExpressionList preAnsInput, String exprStr, EvaluateConfig config) {
        //as point(x,y) => to point(radius, angle)
        MathEvaluator instance = MathEvaluator.getInstance();
        IExpr input = instance.parseString(exprStr);

        // F.Re and F.Im only build the calls. They are resolved when the radius is evaluated and
        // when the serialized angle string is parsed and evaluated.
        IExpr x = F.Re(input);
        IExpr y = F.Im(input);
        if (DLog.DEBUG)
            DLog.d(TAG, (Object) ("x = " + x));
        if (DLog.DEBUG)
            DLog.d(TAG, (Object) ("y = " + y));

        IExpr radiusAst = F.Plus(F.Sqr(x), F.Sqr(y));
        radiusAst = F.Sqrt(radiusAst);
        radiusAst = instance.evaluateThreaded(radiusAst);
        if (DLog.DEBUG)
            DLog.d(TAG, (Object) ("radius = " + radiusAst));

        String angleString = FunctionNodePrinter.namedTrig("ArcTan",
                ExprFormatter.serialize(x) + "," + ExprFormatter.serialize(y), config);
        IExpr angleAst = instance.parseString(angleString);
        if (DLog.DEBUG)
            DLog.d(TAG, (Object) ("angle = " + angleAst));
        EvaluateConfig cfg = config.duplicate();
        cfg.setComplexMode(true);
        ExpressionList realResult = MathEvaluator.evaluateAst(radiusAst, cfg);
        ExpressionList imgResult = MathEvaluator.evaluateAst(angleAst, cfg);
        return new PolarResult(preAnsInput, realResult, imgResult);
    }

    public Boolean getFlag() {
        return null;
    }

    protected UnsupportedOperationException getUnsupported() {
        return null;
    }
}
