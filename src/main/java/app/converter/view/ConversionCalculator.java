package app.converter.view;

import java.io.BufferedOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

import org.matheclipse.core.eval.ExprEvaluator;
import org.matheclipse.core.expression.F;
import org.matheclipse.core.interfaces.IExpr;

import calc.evaluator.MathEvaluator;
import app.config.EvaluateConfig;
import calc.math.evaluator.error.EmptyDataException;
import app.error.SyntaxException;
import app.calc.result.EvalResult;
import app.calc.result.UnevaluatedResult;
import calc.tokens.ConstantNode;
import app.math.token.Token;
import math.editor.ArgValidator;
import math.editor.ExprFormatter;
import app.category.Rule;
import expressions.ExpressionList;

/**
 * Class responsible for taking a valid expression and two units, then converting the expression from the source unit to the target unit.
 */
public class ConversionCalculator {
    protected BufferedOutputStream outputStream;

    /**
     * If the value represented by <code>expression</code> is a real number, then the conversion is performed.
     * Otherwise, an exception is thrown.
     *
     * @param exprList   the expressions that represents the value to be converted
     * @param config     the calculation config
     * @param source     the source unit
     * @param converting the target unit
     * @return the result that represents the new converted value
     */
    public static EvalResult calculate(ExpressionList exprList, EvaluateConfig config, Rule source,
                                       Rule converting) {
        // Validation runs first, so empty or invalid input fails before the unit check.
        ArgValidator.prepare(exprList);
        if (source == null || converting == null) {
            throw new SyntaxException("Source and target units must be selected before calculating");
        }
        // The source unit's converter maps the number into the target converter's scale.
        BigDecimal converted = source.getConverter().compute(valueOf(exprList, config), converting.getConverter());
        ExpressionList resultExprList = new ExpressionList(new Token[]{new ConstantNode(converted)});
        return new UnevaluatedResult(resultExprList);
    }

    /**
     * The real number that <code>exprList</code> stands for; anything else throws.
     */
    public static BigDecimal valueOf(ExpressionList exprList, EvaluateConfig config) {
        String expression = ExprFormatter.render(exprList, config);
        ExprEvaluator evaluator = MathEvaluator.getInstance().getEngine();
        IExpr evaluated;
        synchronized (evaluator) {
            evaluated = evaluator.eval(F.N(evaluator.parse(expression)));
        }
        // Only a real numeric result is converted. Anything else, such as a complex value, raises
        // EmptyDataException.
        if (evaluated.isReal()) {
            String value = ExprFormatter.formatNumber(evaluated.evalNumber());
            // The value goes through its formatted text into BigDecimal, which fails if that text
            // is not plain decimal notation.
            return new BigDecimal(value);
        }
        String msg = "Result is not a real number";
        throw new EmptyDataException(msg);
    }

    protected UnsupportedEncodingException encodingError() {
        return null;
    }

    public NoSuchMethodError methodError() {
        return null;
    }
}
