/*
 * Presenter for the equation and inequality screens: it reads the coefficient grid from the
 * display, runs the matching solver on the presenter's executor and delivers the result or
 * exception to a callback on the UI thread. All system modes share SystemSolver.solve, while the
 * polynomial and inequality modes pass only the grid's first row. The remaining SolveHost methods
 * forward to inherited presenter methods.
 */
package app.core.solver;

import android.support.v7.app.AppCompatActivity;

import java.util.List;
import java.util.concurrent.Callable;

import app.CalculatorSettings;
import app.calc.result.EvalResult;
import app.config.EvaluateConfig;
import app.graph.model.GraphObject;
import app.mode.SolveInequalityMode;
import app.solver.matrix.SolveContract;
import app.solver.matrix.SolveResultCallback;
import app.solver.model.SolveInequalityResult;
import app.solver.model.SolveListResult;
import app.solver.model.SolveMatrixResult;
import app.solver.model.SolveSetResult;
import app.solver.model.SolveVectorResult;
import app.startup.CalcCallbacks;
import calculator.presenter.CalculatorContract;
import calculator.presenter.CalculatorPresenter;
import expressions.ArrayExpression;
import expressions.ExpressionList;
import solver.algebra.PolynomialEquationSolver;
import solver.algebra.PolynomialInequalitySolver;
import solver.algebra.SystemSolver;

/** Joins the equation and inequality display to the keyboard, and runs the solvers on its grid. */
public class MatrixSolveController extends CalculatorPresenter implements SolveContract.SolveHost {
    public MatrixSolveController(AppCompatActivity activity, CalculatorContract.CalculatorView display,
            CalculatorContract.CalculatorCallback keyboard) {
        super(activity, display, keyboard);
    }

    /**
     * The view must implement SolveContract.SolveView, or the cast throws ClassCastException; its
     * setupButtons gives the grid.
     */
    private ArrayExpression grid() {
        return ((SolveContract.SolveView) view).setupButtons();
    }

    /** Solves off the main thread and answers on it. */
    private <T> void solve(final Callable<T> solver, final SolveResultCallback<T> callback) {
        // Progress is shown on the calling thread before the work is queued.
        view.showProgress();
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = solver.call();
                    // Both the result and any Exception are posted through runOnUiThread, so the
                    // callbacks may touch views; a failure never reaches the caller of solve
                    // directly.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(result);
                        }
                    });
                } catch (final Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * The cast to T is unchecked and erased, so a SystemSolver result of another type fails with
     * ClassCastException only when the callback receives it.
     */
    @SuppressWarnings("unchecked")
    private <T> void solveSystem(SolveResultCallback<T> callback) {
        // Grid and config are read on the calling thread before queuing, so the worker touches
        // only these captured references and not the view.
        final ArrayExpression matrix = grid();
        final EvaluateConfig config = getCalculator();
        solve(new Callable<T>() {
            @Override
            public T call() {
                return (T) SystemSolver.solve(matrix, config);
            }
        }, callback);
    }

    /**
     * Errors reported by the solve screen go through the presenter's common handleException.
     */
    @Override
    public void showError(Exception e) {
        handleException(e);
    }

    /**
     * Set, list and inequality results all come from the same SystemSolver.solve call; only the
     * callback's declared type differs.
     */
    @Override
    public void solveSet(SolveResultCallback<SolveSetResult> callback) {
        solveSystem(callback);
    }

    @Override
    public void solveList(SolveResultCallback<SolveListResult> callback) {
        solveSystem(callback);
    }

    @Override
    public void solveInequalityResult(SolveResultCallback<SolveInequalityResult> callback) {
        solveSystem(callback);
    }

    @Override
    public void solveMatrix(SolveResultCallback<SolveMatrixResult> callback) {
        // Only row 0 of the grid is passed to the quadratic solver.
        final ExpressionList[] row = grid().getRow(0);
        final EvaluateConfig config = getCalculator();
        solve(new Callable<SolveMatrixResult>() {
            @Override
            public SolveMatrixResult call() {
                return PolynomialEquationSolver.solveQuadratic(row, config);
            }
        }, callback);
    }

    @Override
    public void solveVector(SolveResultCallback<SolveVectorResult> callback) {
        // Same row-0 input as solveMatrix, given to the general polynomial solver.
        final ExpressionList[] row = grid().getRow(0);
        final EvaluateConfig config = getCalculator();
        solve(new Callable<SolveVectorResult>() {
            @Override
            public SolveVectorResult call() {
                return PolynomialEquationSolver.solvePolynomial(row, config);
            }
        }, callback);
    }

    @Override
    public void solveInequality(final SolveInequalityMode mode, final CalcCallbacks.EvalCallback callback) {
        final ExpressionList[] row = grid().getRow(0);
        final EvaluateConfig config = getCalculator();
        solve(new Callable<EvalResult>() {
            @Override
            public EvalResult call() {
                return PolynomialInequalitySolver.solveFromCoefficients(row, mode, config);
            }
        }, new SolveResultCallback<EvalResult>() {
            @Override
            public void onResult(EvalResult result) {
                callback.onResult(result);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void evaluateWithConfig(ExpressionList expression, CalcCallbacks.EvalCallback callback, EvaluateConfig config) {
        // Passes the caller's config on to evaluateWithEngine unchanged.
        evaluateWithEngine(expression, callback, config);
    }

    @Override
    public CalculatorSettings getSettings() {
        return getPreferences();
    }

    @Override
    public void saveGraphs(List<GraphObject> objects, String fileName) {
        exportGraph(objects, fileName);
    }
}
