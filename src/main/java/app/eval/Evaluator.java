/*
 * Converts expression lists between number bases with one BaseConverter, for a calculator
 * presenter. evaluate hands the list straight to the converter. evaluateAsync first copies and
 * prepares the list, then converts it using the bit size read from the view model, and reports
 * through the callback before it returns. The converter is created once and shared by both paths
 * and by getConverter.
 */
package app.eval;

import calculator.presenter.CalculatorContract;
import calculator.presenter.CalculatorPresenter;
import calc.tokens.ConstantNode;
import app.expr.text.AstParser;
import app.math.token.Token;
import app.startup.CalcCallbacks;
import calc.base.BaseConverter;
import app.calc.format.radix.NumberBase;
import math.editor.ArgValidator;
import math.editor.ItemChecks;
import com.tool.calculator.casio.fx991.es.plus.main.CalculatorActivity;
import expressions.ExpressionList;

import java.io.FilterInputStream;
import java.math.RoundingMode;

/**
 * Evaluator for base-n expressions that converts values between number bases with a {@link BaseConverter}.
 */
public class Evaluator extends CalculatorPresenter implements ExpressionHost.Engine {

    /**
     * Created once in the constructor and never replaced, so a bit size set through getConverter
     * applies to every later conversion.
     */
    private final BaseConverter evaluatorEngine;
    protected RoundingMode roundingMode;
    public RuntimeException error;
    protected Thread worker;
    private VerifyError failure;

    public Evaluator(CalculatorActivity activity, CalculatorContract.CalculatorView view, CalculatorContract.CalculatorCallback callback) {
        super(activity, view, callback);
        this.evaluatorEngine = new BaseConverter();
    }

    /**
     * Works on the list that evaluateAsync gets from expression.copy(), not on the caller's list;
     * the result is the list returned by AstParser.replaceAnswers, run after the two checks.
     */
    private ExpressionList prepareInput(ExpressionList expression) {
        ItemChecks.resetIndices(expression);
        ArgValidator.prepare(expression);
        return AstParser.replaceAnswers(expression);
    }

    private ArrayStoreException obtainNullError() {
        return null;
    }

    @Override
    public ExpressionList evaluate(ExpressionList expression, NumberBase from, NumberBase to) {
        // Unlike evaluateAsync, this path skips prepareInput and passes no bit size, and returns
        // the converter's list unchanged.
        return evaluatorEngine.convert(expression, from, to);
    }

    @Override
    public void evaluateAsync(ExpressionList expression, NumberBase from, NumberBase to, final CalcCallbacks.EvalCallback callback) {
        try {

            final ExpressionList expressionList = prepareInput(expression.copy());

            // The bit size is read from the view model at each call, so a change there takes
            // effect on the next evaluation.
            ConstantNode converted = evaluatorEngine.convert(expressionList, from, to, this.getViewModel().getBitSize());

            // Wraps the single converted constant in a one-token list so callers get an
            // ExpressionList, as they do from evaluate.
            ExpressionList result = new ExpressionList(new Token[]{converted});
            callback.onResult(new EvaluationResult(result, to));


        } catch (Exception e) {
            // Also catches exceptions thrown by callback.onResult itself, so a failing result
            // handler leads to onError being called as well.
            callback.onError(e);
        }
    }

    @Override
    public BaseConverter getConverter() {
        return evaluatorEngine;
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
