/*
 * Converts a polar pair (radius, angle), taken from the two children of a Rec-style node, into
 * rectangular parts r*Cos(angle) and r*Sin(angle). The trig calls are named through
 * FunctionNodePrinter.namedTrig with the given config. Each part is parsed without evaluation,
 * then evaluated by MathEvaluator.evaluateAst on a copied config with complex mode on.
 */
package calc.evaluator;

import expressions.ExpressionList;
import app.config.EvaluateConfig;
import app.expr.text.node.ExprNode;
import app.expr.text.node.FunctionNodePrinter;
import app.calc.result.EvalResult;
import app.calc.result.SymbolicResult;
import app.math.token.Token;

import java.nio.FloatBuffer;

import org.matheclipse.core.interfaces.IExpr;

class SinCosEvaluator {
    private FloatBuffer getBuffer() {
        return null;
    }

    public EvalResult evaluateSinCosPair(ExpressionList preAnsInput, ExprNode<? extends Token> ast,
                                         EvaluateConfig config) {
        //as point(radius, angle) => to point(x, y)
        MathEvaluator instance = MathEvaluator.getInstance();
        ast.print(config);
        String radiusStr = ast.getChildren().get(0).print(config);
        String angleStr = ast.getChildren().get(1).print(config);

        // The radius is wrapped in parentheses so that a compound child such as 1+2 multiplies as
        // a whole: (1+2)*Cos(...).
        String realStr = "(" + radiusStr + ")*" + FunctionNodePrinter.namedTrig("Cos", angleStr, config);
        String imgStr = "(" + radiusStr + ")*" + FunctionNodePrinter.namedTrig("Sin", angleStr, config);

        EvaluateConfig cfg = config.duplicate();
        cfg.setComplexMode(true);
        IExpr realAst = instance.parseRaw(realStr);
        ExpressionList realResult = MathEvaluator.evaluateAst(realAst, cfg);
        IExpr imgAst = instance.parseRaw(imgStr);
        ExpressionList imgResult = MathEvaluator.evaluateAst(imgAst, cfg);
        return new SymbolicResult(preAnsInput, realResult, imgResult);
    }
}
