/*
 * Converts a rectangular pair (a, b), taken from the two children of a Pol-style node, into polar
 * form. The radius is built as Sqrt(b^2+a^2) and the angle as a two-argument ArcTan of a and b
 * through FunctionNodePrinter; both are parsed without evaluation. Each is then evaluated by
 * MathEvaluator.evaluateAst on a duplicated config with complex mode on and radian angles, leaving
 * the caller's config unchanged. The two results are wrapped in a PolarResult.
 */
package calc.evaluator;

import expressions.ExpressionList;
import app.config.AngleUnit;
import app.config.EvaluateConfig;
import app.expr.text.node.ExprNode;
import app.expr.text.node.FunctionNodePrinter;
import app.calc.result.EvalResult;
import app.calc.result.PolarResult;
import app.math.token.Token;

import java.io.NotSerializableException;
import java.math.BigInteger;
import java.math.RoundingMode;

import org.matheclipse.core.interfaces.IExpr;

class ModulusArgEvaluator {
    public EvalResult evaluate(ExpressionList preAnsInput, ExprNode<? extends Token> ast, EvaluateConfig config) {
        MathEvaluator instance = MathEvaluator.getInstance();
        ast.print(config);
        String a = ast.getChildren().get(0).print(config);
        String b = ast.getChildren().get(1).print(config);

        String radiusMetaExpr = "Sqrt((%s)^2+(%s)^2)";
        // The children are substituted as b then a, but the sum of squares is the same either way.
        // The parentheses make a compound child such as 1+2 be squared as a whole.
        String radiusExprStr = String.format(radiusMetaExpr, b, a);

        IExpr radiusAst = instance.parseRaw(radiusExprStr);

        String angleString = FunctionNodePrinter.namedTrig("ArcTan", a + "," + b, config);
        IExpr angleAst = instance.parseRaw(angleString);
        //polar result always convert using radian angle type
        EvaluateConfig cfg = config.duplicate();
        cfg.setComplexMode(true);
        cfg.setAngleUnit(AngleUnit.RADIAN);
        ExpressionList realResult = MathEvaluator.evaluateAst(radiusAst, cfg);
        ExpressionList imgResult = MathEvaluator.evaluateAst(angleAst, cfg);
        return new PolarResult(preAnsInput, realResult, imgResult);
    }

    public InternalError getError() {
        return null;
    }

    private UnsupportedClassVersionError getUnsupported() {
        return null;
    }

    protected RoundingMode getRounding() {
        return null;
    }

    public NoSuchMethodException getMethodError() {
        return null;
    }

    protected NotSerializableException error;
    private Short shortValue;
    private BigInteger bigValue;
}
