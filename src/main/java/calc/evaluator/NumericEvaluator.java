package calc.evaluator;

import expressions.ExpressionList;
import app.config.EvaluateConfig;
import calc.math.evaluator.error.UnevaluableException;
import app.calc.result.EvalResult;
import calc.math.evaluator.result.ExactResult;
import app.calc.result.ResultConverter;
import calc.math.util.ExprFormatter;

import com.soltavik.common.debug.DLog;

import java.io.CharConversionException;

import org.e.c.l.y;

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

    /**
     * Rewrites Integrate to NIntegrate; the first replace stops an existing NIntegrate becoming
     * NNIntegrate. For example "NIntegrate(f)" goes to "Integrate(f)" and then back to
     * "NIntegrate(f)".
     */
    public static EvalResult evaluateNumeric2(ExpressionList inputExpression,
                                              String inputString,
                                              EvaluateConfig config) {
        if (DLog.DEBUG)
            DLog.d(TAG, (Object) ("calculateSimple() called with: "
                    + "input = [" + inputExpression
                    + "], exprStr = [" + inputString));
        //if numeric is required:
        //ex: result = (3+x)/(2*x), inputExpression = (3+4)/(2*4)

        Evaluator evaluator = Evaluator.getInstance();
        String evalString = inputString
                .replace("NIntegrate", "Integrate")
                .replace("Integrate", "NIntegrate");
        y inputAst = evaluator.parseRaw(evalString);
        y result = evaluateNumericTree(inputAst);
        if (result.cs()) {//success, return numeric value
            inputExpression = Evaluator.resolveOutput(inputExpression, inputAst, result, config);
            return ResultConverter.convert(inputExpression, result);
        } else if (ResultConverter.isSpecialValue(result)) {
            inputExpression = Evaluator.resolveOutput(inputExpression, inputAst, result, config);
            ExpressionList exactResult = ExprFormatter.toExpression(result);
            return new ExactResult(inputExpression, exactResult);
        } else if (ResultConverter.isNumericMatrix(result)) {//result is matrix
            return ResultConverter.matrixResult((org.e.c.l.d_2) result);
        }
        // Lists and non-numeric matrices are not handled here and end in this exception.
        throw new UnevaluableException(ExprFormatter.toText(result));
    }

    public static EvalResult evaluateNumericAst(ExpressionList inputExpression,
                                               String inputString, y inputAst, EvaluateConfig config) {
        y result = evaluateNumericTree(inputAst);
        if (result.cs()) {//success, return numeric value
            inputExpression = Evaluator.resolveOutput(inputExpression, inputAst, result, config);
            return ResultConverter.convert(inputExpression, result);
        } else if (ResultConverter.isSpecialValue(result)) {
            //in the case input = 9^999^999^9999
            //result = infinity or e, ...
            inputExpression = Evaluator.resolveOutput(inputExpression, inputAst, result, config);
            ExpressionList exactResult = ExprFormatter.toExpression(result);
            return new ExactResult(inputExpression, exactResult);
        } else if (ResultConverter.isMatrix(result)) {//result is matrix
            return ResultConverter.matrixResult((org.e.c.f.i) result);
        } else if (result.V() > 0) {//result is list
            //result maybe list, matrix including constant
            return ResultConverter.createTableResult((org.e.c.f.i) result);
        } else {
            // Falls back to parsing the input string again, which can loop no further because
            // evaluateNumeric2 throws instead of recursing.
            return evaluateNumeric2(inputExpression, inputString, config);
        }
    }

    /**
     * evaluates the expression numerically, restoring the engine setting afterwards
     *
     * @param ast expression to evaluate numerically
     * @return numeric result
     */
    public static y evaluateNumericTree(y ast) {
        Evaluator w = Evaluator.getInstance();
        org.e.c.e.c_2 config = w.getEngine().a();
        boolean originalSetting = config.x();
        config.a(true);
        y result = config.m(ast);
        config.a(originalSetting);//restore setting
        if (DLog.DEBUG)
            DLog.d(TAG, (Object) ("evaluateNumeric() returned: " + result));
        return result;
    }

}
