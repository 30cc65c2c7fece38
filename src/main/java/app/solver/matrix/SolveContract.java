/*
 * Declares the two sides of the solve modes: a view with a coefficient grid and one output line,
 * and a host that evaluates expressions and runs each solver. The host answers each solver through
 * a typed SolveResultCallback and inequalities through the general evaluation callback. The view's
 * default methods route the base calculator calls onto the output line and onto the grid's
 * visibility, so an implementor supplies only the grid-specific members.
 */
package app.solver.matrix;

import java.util.List;

import app.CalculatorSettings;
import app.calc.result.EvalResult;
import app.config.EvaluateConfig;
import app.graph.model.GraphObject;
import app.mode.SolveInequalityMode;
import app.solver.model.SolveInequalityResult;
import app.solver.model.SolveListResult;
import app.solver.model.SolveMatrixResult;
import app.solver.model.SolveSetResult;
import app.solver.model.SolveVectorResult;
import app.startup.CalcCallbacks;
import calculator.presenter.CalculatorContract;
import expressions.ArrayExpression;
import expressions.ExpressionList;

/**
 * The solve modes: the coefficient grid with its output line, and the host that evaluates cells
 * and runs the solvers.
 */
public interface SolveContract {
    /**
     * Every preview, result and value that the base view shows ends up in setDisplayValue, one
     * output line for all of them.
     */
    interface SolveView extends CalculatorContract.CalculatorView {
        /**
         * Shows a cell's evaluated value together with the expression it came from.
         */
        void setCellValue(ExpressionList cellExpression, EvalResult cellResult);

        /** The coefficient grid. */
        ArrayExpression setupButtons();

        /** Clears the grid. */
        void updateOutputType();

        /** Whether the grid is shown. */
        boolean updateAngleMode();

        boolean isLastCellSelected();

        void setDisplayValue(ExpressionList expression);

        void setMatrixVisible(boolean visible);

        /** Moves the selection back to the previous cell. */
        void onKeyboardHide();

        /** Moves the selection on to the next cell. */
        void deleteSelected();

        void moveSelectionNext();

        void moveSelectionUp();

        void moveSelectionDown();

        void moveSelectionRight();

        void onDeleteKey();

        @Override
        default void showEvalPreview(ExpressionList preview) {
            // Previews go to the same line as finished results, so a later result replaces the
            // preview.
            setDisplayValue(preview);
        }

        default void setResult(ExpressionList result) {
            setDisplayValue(result);
        }

        default void setResultValue(EvalResult result) {
            // Only the display form of the result is shown; the rest of the EvalResult is not used
            // here.
            setDisplayValue(result.getDisplay());
        }

        /** Shown again: the grid instead of the answer's output line. */
        default void setErrorShown(boolean gridShown) {
            // True brings the grid back; false hides it so the output line shows instead.
            setMatrixVisible(gridShown);
        }

        default void setEnabled(boolean enabled) {
            // The enabled state is carried only by the cursor.
            setCursorEnable2(enabled);
        }

        default void notifyChanged() {
            // A change notice only redraws the display.
            refreshDisplay();
        }
    }

    /**
     * The presenter side: each solve method reports through its own typed callback, and errors can
     * be passed to showError.
     */
    interface SolveHost extends CalculatorContract.CalculatorPresenter {
        void showError(Exception e);

        void solveSet(SolveResultCallback<SolveSetResult> callback);

        void solveList(SolveResultCallback<SolveListResult> callback);

        void solveInequalityResult(SolveResultCallback<SolveInequalityResult> callback);

        void solveMatrix(SolveResultCallback<SolveMatrixResult> callback);

        void solveVector(SolveResultCallback<SolveVectorResult> callback);

        /**
         * Inequalities take a mode and answer through the general evaluation callback rather than
         * a SolveResultCallback.
         */
        void solveInequality(SolveInequalityMode mode, CalcCallbacks.EvalCallback callback);

        /**
         * The caller supplies the evaluation config for this evaluation.
         */
        void evaluateWithConfig(ExpressionList expression, CalcCallbacks.EvalCallback callback, EvaluateConfig config);

        CalculatorSettings getSettings();

        /**
         * Hands graph objects over to be saved under the given file name.
         */
        void saveGraphs(List<GraphObject> objects, String fileName);
    }
}
