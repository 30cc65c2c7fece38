/*
 * Numeric evaluation helpers over the shared MathEvaluator engine. evaluateNumericTree evaluates
 * an AST with the engine's numeric mode switched on. evaluateNumericAst and evaluateNumeric2 use
 * it and map the outcome to a number, an exact special value, a matrix or a table result.
 * evaluateNumericAst falls back to evaluateNumeric2, which re-parses the original input string
 * with integrals made numeric, and anything still not numeric raises UnevaluableException.
 */
package calc.evaluator;

import expressions.ExpressionList;
import app.config.EvaluateConfig;
import calc.math.evaluator.error.UnevaluableException;
import app.calc.result.EvalResult;
import app.calc.result.ExactResult;
import app.calc.result.ResultConverter;
import math.editor.ExprFormatter;
import org.matheclipse.core.eval.EvalEngine;
import org.matheclipse.core.interfaces.IAST;

import com.soltavik.common.debug.DLog;

import java.io.CharConversionException;

import org.matheclipse.core.interfaces.IExpr;

public class NumericEvaluator {
    private static final String TAG = "NumericEvaluator";

    protected ClassCircularityError cycleError;
    public NoSuchFieldError missingField;

    protected InstantiationError instantiationError;

    private IllegalThreadStateException threadState;

    private NoSuchFieldError getUnusedError() {
        return null;
    }

    public CharConversionException getConversionError() {
        return null;
    }

    protected Runnable getTask() {
        return null;
    }

    public static EvalResult evaluateNumeric2(ExpressionList inputExpression,
                                              String inputString,
                                              EvaluateConfig config) {
        if (DLog.DEBUG)
            DLog.d(TAG, (Object) ("calculateSimple() called with: "
                    + "input = [" + inputExpression
                    + "], exprStr = [" + inputString));
        //if numeric is required:
        //ex: result = (3+x)/(2*x), inputExpression = (3+4)/(2*4)

        MathEvaluator evaluator = MathEvaluator.getInstance();
        // The two replacements turn every integral into NIntegrate exactly once. NIntegrate(f)
        // becomes Integrate(f) and then NIntegrate(f), while Integrate(f) goes straight to
        // NIntegrate(f); a single replace of Integrate would yield NNIntegrate.
        String evalString = inputString
                .replace("NIntegrate", "Integrate")
                .replace("Integrate", "NIntegrate");
        IExpr inputAst = evaluator.parseRaw(evalString);
        IExpr result = evaluateNumericTree(inputAst);
        if (result.isNumber()) {//success, return numeric value
            // The output expression is resolved against this re-parsed AST, so a trig function in
            // the input still keeps the typed expression.
            inputExpression = MathEvaluator.resolveOutput(inputExpression, inputAst, result, config);
            return ResultConverter.convert(inputExpression, result);
        } else if (ResultConverter.isSpecialValue(result)) {
            inputExpression = MathEvaluator.resolveOutput(inputExpression, inputAst, result, config);
            ExpressionList exactResult = ExprFormatter.parse(result);
            return new ExactResult(inputExpression, exactResult);
        } else if (ResultConverter.isNumericMatrix(result)) {//result is matrix
            return ResultConverter.matrixResult((IAST) result);
        }
        throw new UnevaluableException(ExprFormatter.serialize(result));
    }

    /**
     * Tries the already simplified AST first, and re-parses the input string through
     * evaluateNumeric2 only when the result is none of number, special value, matrix or list.
     */
    public static EvalResult evaluateNumericAst(ExpressionList inputExpression,
                                               String inputString, IExpr inputAst, EvaluateConfig config) {
        IExpr result = evaluateNumericTree(inputAst);
        if (result.isNumber()) {//success, return numeric value
            inputExpression = MathEvaluator.resolveOutput(inputExpression, inputAst, result, config);
            return ResultConverter.convert(inputExpression, result);
        } else if (ResultConverter.isSpecialValue(result)) {
            //in the case input = 9^999^999^9999
            //result = infinity or e, ...
            inputExpression = MathEvaluator.resolveOutput(inputExpression, inputAst, result, config);
            ExpressionList exactResult = ExprFormatter.parse(result);
            return new ExactResult(inputExpression, exactResult);
        } else if (ResultConverter.isMatrix(result)) {//result is matrix
            return ResultConverter.matrixResult((IAST) result);
        } else if (result.isVector() > 0) {//result is list
            //result maybe list, matrix including constant
            return ResultConverter.createTableResult((IAST) result);
        } else {
            return evaluateNumeric2(inputExpression, inputString, config);
        }
    }

    /**
     * evaluates the expression numerically, restoring the engine setting afterwards
     *
     * @param ast expression to evaluate numerically
     * @return numeric result
     */
    public static IExpr evaluateNumericTree(IExpr ast) {
        // Numeric mode is a flag on the shared EvalEngine, so it is set, used and restored while
        // holding the engine's lock. The finally block puts back the earlier setting even when
        // evaluation throws, so later symbolic evaluations are not left in numeric mode.
        MathEvaluator w = MathEvaluator.getInstance();
        EvalEngine config = w.getEngine().getEvalEngine();
        IExpr result;
        synchronized (w.getEngine()) {
            boolean originalSetting = config.isNumericMode();
            config.setNumericMode(true);
            try {
                // This call runs on the current thread, not on the large-stack worker used by
                // MathEvaluator.evaluateThreaded.
                result = config.evaluate(ast);
            } finally {
                config.setNumericMode(originalSetting);//restore setting
            }
        }
        if (DLog.DEBUG)
            DLog.d(TAG, (Object) ("evaluateNumeric() returned: " + result));
        return result;
    }

}
