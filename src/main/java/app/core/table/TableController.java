/*
 * Presenter for the table screen: when asked to evaluate, it runs the common evaluate path with a
 * factory that builds the table from the view's model instead of parsing an expression.
 */
package app.core.table;

import android.support.v7.app.AppCompatActivity;

import app.calc.result.EvalResult;
import app.config.EvaluateConfig;
import app.startup.CalcCallbacks;
import app.table.TableBuilder;
import calc.app.table.TableContract;
import calculator.presenter.CalculatorContract;
import calculator.presenter.CalculatorPresenter;
import expressions.ExpressionList;

/** Joins the table display to the keyboard, and builds the table from the display's model. */
public class TableController extends CalculatorPresenter implements TableContract.Presenter {
    public TableController(AppCompatActivity activity, CalculatorContract.CalculatorView display,
            CalculatorContract.CalculatorCallback keyboard) {
        super(activity, display, keyboard);
    }

    @Override
    public void evaluateAsync(CalcCallbacks.EvalCallback callback) {
        // The factory ignores the ExpressionList it receives and reads the model instead; the view
        // must implement TableContract.View or the cast throws ClassCastException.
        evaluate(new ExpressionList(), new CalcCallbacks.EvalFactory() {
            @Override
            public EvalResult create(ExpressionList expression, EvaluateConfig config) {
                return TableBuilder.buildTable(((TableContract.View) getView()).getModel(), config);
            }
        }, callback);
    }
}
