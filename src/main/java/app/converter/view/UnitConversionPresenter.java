/*
 * Specializes the calculator presenter for unit conversion. Every evaluation goes through
 * ConversionCalculator with the source and target units held by the UnitConverterHost editor. Each
 * config it hands out is set to decimal calculation. The page pushes unit choices in through
 * openConstant and showDecimalFormat, which set the editor's source and target unit respectively.
 */
package app.converter.view;

import android.support.v7.app.AppCompatActivity;

import app.startup.CalcCallbacks.EvalCallback;
import app.startup.CalcCallbacks.EvalFactory;
import expressions.ExpressionList;
import app.calc.result.EvalResult;
import app.category.Rule;
import app.config.CalculationType;
import app.config.EvaluateConfig;
import app.keyboard.Calculator;

import calculator.presenter.CalculatorContract;
import calculator.presenter.CalculatorPresenter;

import java.io.PrintStream;

public class UnitConversionPresenter extends CalculatorPresenter implements CalculatorContract.CalculatorPresenter {
    private PrintStream createEmptyPrinter() {
        return null;
    }

    UnitConversionPresenter(AppCompatActivity activity,
                            CalculatorContract.CalculatorView mainView,
                            CalculatorContract.CalculatorCallback mainCalculator) {
        super(activity, mainView, mainCalculator);
    }

    public Math cancelEvaluation() {
        return null;
    }

    /**
     * Starts the computation with the source and target units of the current engine
     *
     * @param expression the expression
     * @param callback   callback to UI
     */
    @Override
    public void evaluateWithEngine(final ExpressionList expression,
                                   EvalCallback callback, EvaluateConfig evaluateConfig) {

        // The editor must be a UnitConverterHost here, or the cast throws.
        UnitConverterHost engine = (UnitConverterHost) getKeypad().getEditor();

        // fixExpression and canAutoCompute return the editor's source and target units; they are
        // read once and captured, so the factory uses the units that were current when evaluation
        // started.
        final Rule fromUnit = engine.fixExpression();
        final Rule targetUnit = engine.canAutoCompute();
        evaluateWithFactory(expression, new EvalFactory() {
            @Override
            public EvalResult create(ExpressionList input, EvaluateConfig config) {
                return ConversionCalculator.calculate(input, config, fromUnit, targetUnit);
            }
        }, evaluateConfig, callback);
    }

    void openConstant(Rule unit) {
        Calculator calculator = getKeypad().getEditor();
        // Does nothing for an editor of another type.
        if (calculator instanceof UnitConverterHost) ((UnitConverterHost) calculator).setSourceUnit(unit);
    }

    void showDecimalFormat(Rule unit) {
        Calculator calculator = getKeypad().getEditor();
        if (calculator instanceof UnitConverterHost) ((UnitConverterHost) calculator).insertFunction(unit);
    }

    @Override
    public EvaluateConfig getCalculator() {
        // Sets the decimal type on the base class's config on every call, so callers always get
        // decimal evaluation.
        EvaluateConfig config = super.getCalculator();
        config.setCalculationType(CalculationType.DECIMAL);
        return config;
    }
}
