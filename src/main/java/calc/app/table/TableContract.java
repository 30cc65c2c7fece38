package calc.app.table;

import app.startup.CalcCallbacks;
import calc.app.table.model.TableData;
import calc.app.table.model.TableModel;
import calculator.presenter.CalculatorContract;
import expressions.ExpressionList;

/**
 * The table mode: its display (input steps, hint, grid) and its presenter (builds the table).
 */
public interface TableContract {
    interface View extends CalculatorContract.CalculatorView {
        void setExpression(TableData data);

        void setOutputExpression(ExpressionList expression);

        void setHintExpression(ExpressionList expression);

        void onRowUpdated(int step, ExpressionList input, ExpressionList value);

        TableModel getModel();

        void showInputViews();

        void hideInputViews();

        /** A result goes to the output line. */
        @Override
        default void showEvalPreview(ExpressionList preview) {
            setOutputExpression(preview);
        }
    }

    interface Presenter extends CalculatorContract.CalculatorPresenter {
        /** Builds the table from the display's model; the callback gets the TableData. */
        void evaluateAsync(CalcCallbacks.EvalCallback callback);
    }
}
