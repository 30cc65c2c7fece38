package app.eval;

import app.calc.format.radix.NumberBase;
import app.startup.CalcCallbacks;
import calc.base.BaseConverter;
import calculator.presenter.CalculatorContract;
import expressions.ExpressionList;

/**
 * What the Base-N keys ask of their presenter.
 */
public interface ExpressionHost {
    interface Engine extends CalculatorContract.CalculatorPresenter {
        /** The expression's value, read in one base and written in another. */
        ExpressionList evaluate(ExpressionList expression, NumberBase from, NumberBase to);

        void evaluateAsync(ExpressionList expression, NumberBase from, NumberBase to, CalcCallbacks.EvalCallback callback);

        BaseConverter getConverter();
    }
}
