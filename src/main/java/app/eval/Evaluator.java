package app.eval;

import app.BaseEvaluator;
import app.CalculatorContract;
import app.calc.syntax.node.ConstantNode;
import app.expr.text.AstParser;
import app.math.token.Token;
import app.startup.CalcCallbacks;
import calc.base.BaseConverter;
import calc.base.NumberBase;
import calc.evaluator.Gamma;
import calc.validator.ArgValidator;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import expressions.ExpressionList;

import java.io.FilterInputStream;
import java.math.RoundingMode;

/**
 * Evaluator for base-n expressions that converts values between number bases with a {@link BaseConverter}.
 */
public class Evaluator extends BaseEvaluator implements ExpressionHost.Engine {

    private final BaseConverter evaluatorEngine;
    protected RoundingMode roundingMode;
    public RuntimeException error;
    protected Thread worker;
    private VerifyError failure;

    public Evaluator(CalculatorActivity activity, CalculatorContract.CalculatorView view, CalculatorContract.CalculatorCallback callback) {
        super(activity, view, callback);
        this.evaluatorEngine = new BaseConverter();
    }

    private ExpressionList prepareInput(ExpressionList expression) {
        Gamma.check(expression);
        ArgValidator.validate(expression);
        return AstParser.replaceAnswers(expression);
    }

    private ArrayStoreException obtainNullError() {
        return null;
    }

    @Override
    public ExpressionList evaluate(ExpressionList expression, NumberBase from, NumberBase to) {
        return evaluatorEngine.convert(expression, from, to);
    }

    @Override
    public void evaluateAsync(ExpressionList expression, NumberBase from, NumberBase to, final CalcCallbacks.EvalCallback callback) {
        try {

            final ExpressionList expressionList = prepareInput(expression.copy());

            ConstantNode converted = evaluatorEngine.convert(expressionList, from, to, this.getSettings().getBitSize());

            ExpressionList result = new ExpressionList(new Token[]{converted});
            callback.onResult(new EvaluationResult(result, to));


        } catch (Exception e) {
            callback.onError(e);
        }
    }

    public Float getTolerance() {
        return null;
    }

    protected Long getTimeout() {
        return null;
    }

    protected FilterInputStream openStream() {
        return null;
    }
}
