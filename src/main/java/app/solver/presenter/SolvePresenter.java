/*
 * Runs the keypad for solve modes. While a cell is being edited, "=" evaluates the typed
 * expression and writes the value into the selected cell. Once a value is shown, "=" asks the host
 * to solve the whole grid and passes the answer to a result handler. The mode decides which host
 * solve call and result type are used. While a value is shown and the grid is visible, the arrow
 * keys move the grid selection. In SOLVE_RESULT state the result handler takes the button clicks.
 * Many generic calculator features show an unsupported message and answer false.
 */
package app.solver.presenter;

import android.view.View;

import app.CalculatorSettings;
import app.GraphSettings;
import calculator.presenter.CalculatorContract;
import app.calc.compute.ComputeController;
import app.calc.result.EvalResult;
import calculator.presenter.CalculatorContract.CalculatorPresenter;
import app.config.OutputFormatType;
import app.config.CalculationType;
import app.config.EvaluateConfig;
import app.display.DisplayState;
import app.graph.model.CartesianFunction;
import app.graph.model.GraphObject;
import app.graph.util.FunctionDefaults;
import app.graph.theme.GraphTheme;
import app.graph.style.PlotStyles;
import app.mode.ButtonLayout;
import app.mode.CalcMode;
import app.mode.EquationMode;
import app.mode.MatrixSolveMode;
import app.mode.SolveInequalityMode;
import app.solver.matrix.SolveContract;
import app.solver.matrix.SolveResultCallback;
import app.solver.model.SolveInequalityResult;
import app.solver.model.SolveListResult;
import app.solver.model.SolveMatrixResult;
import app.solver.model.SolveSetResult;
import app.solver.model.SolveVectorResult;
import app.solver.result.BaseSolveResultHandler;
import app.startup.CalcCallbacks;
import calc.evaluator.MathEvaluator;
import math.editor.ExprFormatter;
import expressions.ExpressionList;
import math.expr.FunctionRegistry;
import solver.algebra.SolveXmlBuilder;

import java.util.ArrayList;

/**
 * R is the type the result handler shows, yet evaluateNext passes it several different result
 * types through a raw-typed call.
 */
public class SolvePresenter<R> extends ComputeController {

    /**
     * Fixed for the presenter's lifetime. It selects the solve path in evaluateNext and serves as
     * the button layout.
     */
    private final CalcMode mode;
    /**
     * Shows solve results and takes clicks while they are on screen. It receives this presenter as
     * its owner in the constructor and again in attachPresenter.
     */
    private BaseSolveResultHandler<R> callback;
    /**
     * Copy of the edited expression made by saveDisplayInfo and put back by restoreDisplayInfo.
     */
    private ExpressionList savedExpression;

    public SolvePresenter(CalcMode mode, BaseSolveResultHandler<R> callback) {
        this.mode = mode;
        this.callback = callback;
        if (this.callback != null) {
            this.callback.setPresenter(this);
        }
    }

    /**
     * Each of these feature checks shows the unsupported message and returns false, so shared
     * calculator code treats the feature as unavailable in solve modes.
     */
    @Override
    public boolean shiftRcl() {
        showUnsupportedMessage();
        return false;
    }

    @Override
    public boolean supportsSolve() {
        showUnsupportedMessage();
        return false;
    }

    @Override
    public boolean supportsEquation() {
        showUnsupportedMessage();
        return false;
    }

    @Override
    public boolean supportsMatrix() {
        showUnsupportedMessage();
        return false;
    }

    @Override
    public void showComputeModeOnly() {
        showUnsupportedMessage();
    }

    @Override
    public boolean rejectComputeModeOnly() {
        showUnsupportedMessage();
        return false;
    }

    /**
     * Reports the error through the host and returns to NORMAL so keys edit again. It also hides
     * the progress indicator a solve may have shown.
     */
    private void showError(Exception e) {
        ((SolveContract.SolveHost) getPresenter()).showError(e);
        setDisplayState(DisplayState.NORMAL);
        ((SolveContract.SolveView) display).hideProgress();
    }

    /**
     * Takes a raw handler because the result type differs per mode. clearResult runs before
     * showResult so an earlier answer is not mixed in. SOLVE_RESULT then routes clicks to the
     * handler.
     */
    @SuppressWarnings("unchecked")
    private void applySolution(Object result, BaseSolveResultHandler builder) {
        ((SolveContract.SolveView) display).hideProgress();
        builder.clearResult();
        builder.showResult(result);
        setDisplayState(DisplayState.SOLVE_RESULT);
    }

    public CalculatorPresenter getCalculatorPresenter() {
        return presenter;
    }

    /**
     * Keeps the typed cell while the answer pages are shown; restoreDisplayInfo puts it back.
     */
    public void saveDisplayInfo() {
        // Stores a copy, so later edits to expression leave the saved one unchanged.
        savedExpression = expression.copy();
    }

    public void restoreDisplayInfo() {
        // With nothing saved, the current expression is shown again as it is.
        if (savedExpression != null) {
            expression.clear();
            expression.addAll(savedExpression);
        }
        display.setExpression(expression);
    }

    /** The value shown now, as the result that Ans and the store keys take. */
    public void showSolution(EvalResult solution) {
        setLastResult(solution);
    }

    @Override
    public void refreshButtons() {
        super.refreshButtons();
    }

    @Override
    public void setDisplayState(DisplayState state) {
        super.setDisplayState(state);
    }

    public SolveContract.SolveView fixExpression() {
        // Returns the attached view cast to SolveView. The cast throws if any other kind of view
        // is attached.
        return (SolveContract.SolveView) super.getView();
    }

    @Override
    public void attachPresenter(CalculatorContract.CalculatorPresenter presenter) {
        super.attachPresenter(presenter);
        // Registers this presenter with the handler again after attaching.
        callback.setPresenter(this);
    }

    @Override
    public boolean isCalculatorButton(int id) {
        // No key counts as a plain calculator button in solve modes.
        return false;
    }

    @Override
    public boolean handleClick(View view) {
        // In SOLVE_RESULT, clicks go to the handler and count as handled, but without a handler
        // they are reported as unhandled. Every other state uses the default handling.
        switch (displayState) {
            case SOLVE_RESULT:
                if (callback != null) {
                    callback.onButtonClick(view);
                    return true;
                }
                return false;
            default:
                return super.handleClick(view);
        }
    }

    @Override
    public boolean evaluateNext(CalcCallbacks.EvalCallback... callbacks) {
        // When a cell value is already shown, "=" solves the whole grid instead of evaluating
        // again. That state comes from the cell callback below.
        if (isShowingResult()) {
            if (mode instanceof EquationMode) {
                // Degree-2 equations expect a SolveMatrixResult. Every other degree expects a
                // SolveVectorResult.
                if (mode.getDegree() == 2) {
                    SolveResultCallback<SolveMatrixResult> callback
                            = new SolveResultCallback<SolveMatrixResult>() {
                        @Override
                        public void onResult(SolveMatrixResult result) {
                            applySolution(result, SolvePresenter.this.callback);
                        }

                        @Override
                        public void onError(Exception e) {
                            showError(e);
                        }
                    };
                    ((SolveContract.SolveHost) presenter).solveMatrix(callback);
                } else {
                    SolveResultCallback<SolveVectorResult> callback
                            = new SolveResultCallback<SolveVectorResult>() {
                        @Override
                        public void onResult(SolveVectorResult result) {
                            applySolution(result, SolvePresenter.this.callback);
                        }

                        @Override
                        public void onError(Exception e) {
                            showError(e);
                        }
                    };
                    ((SolveContract.SolveHost) presenter).solveVector(callback);
                }
            } else if (mode instanceof MatrixSolveMode) {
                // Matrix size picks the host call and result type: 2 gives a set, 3 a list, 4 an
                // inequality result. Any other size starts no solve, yet the method still returns
                // true.
                switch (((MatrixSolveMode) mode).getSize()) {
                    case 2:
                        SolveResultCallback<SolveSetResult> solveSetCallback
                                = new SolveResultCallback<SolveSetResult>() {
                            @Override
                            public void onResult(SolveSetResult result) {
                                applySolution(result, SolvePresenter.this.callback);
                            }

                            @Override
                            public void onError(Exception e) {
                                showError(e);
                            }
                        };
                        ((SolveContract.SolveHost) presenter).solveSet(solveSetCallback);
                        break;
                    case 3:
                        SolveResultCallback<SolveListResult> solveListCallback
                                = new SolveResultCallback<SolveListResult>() {
                            @Override
                            public void onResult(SolveListResult result) {
                                applySolution(result, SolvePresenter.this.callback);
                            }

                            @Override
                            public void onError(Exception e) {
                                showError(e);
                            }
                        };
                        ((SolveContract.SolveHost) presenter).solveList(solveListCallback);
                        break;
                    case 4:
                        SolveResultCallback<SolveInequalityResult> inequalityCallback
                                = new SolveResultCallback<SolveInequalityResult>() {
                            @Override
                            public void onResult(SolveInequalityResult result) {
                                applySolution(result, SolvePresenter.this.callback);
                            }

                            @Override
                            public void onError(Exception e) {
                                showError(e);
                            }
                        };
                        ((SolveContract.SolveHost) presenter).solveInequalityResult(inequalityCallback);
                        break;
                }
            } else if (mode instanceof SolveInequalityMode) {
                ((SolveContract.SolveHost) presenter).solveInequality((SolveInequalityMode) mode, new CalcCallbacks.EvalCallback() {
                    @Override
                    public void onResult(EvalResult result) {
                        applySolution(result, SolvePresenter.this.callback);
                    }

                    @Override
                    public void onError(Exception e) {
                        showError(e);
                    }
                });
            }
            // Every branch returns true, so the key always counts as consumed.
            return true;
        }

        // Puts the value into the selected cell and steps to the next cell unless this was the
        // last one. It then shows the value read-only in EVAL_RESULT, so the next "=" on that
        // state starts the solve.
        CalcCallbacks.EvalCallback cellCallback = new CalcCallbacks.EvalCallback() {
            @Override
            public void onResult(EvalResult result) {
                // Functions defined by the evaluated expression are registered globally before the
                // value is stored.
                FunctionRegistry.updateFrom(result.getFunctions());
                ((SolveContract.SolveView) display).hideProgress();
                ((SolveContract.SolveView) display).setCellValue(expression, result);
                if (!((SolveContract.SolveView) display).isLastCellSelected()) {
                    ((SolveContract.SolveView) display).deleteSelected();
                }
                setDisplayState(DisplayState.EVAL_RESULT);
                ((SolveContract.SolveView) display).setCursorEnable2(false);
            }

            @Override
            public void onError(Exception e) {
                ((SolveContract.SolveHost) getPresenter()).showError(e);
                ((SolveContract.SolveView) display).hideProgress();
            }
        };

        // Cell evaluation always uses decimal calculation with complex output and complex mode
        // turned on.
        EvaluateConfig config = ((SolveContract.SolveHost) presenter).getCalculator();
        config.setCalculationType(CalculationType.DECIMAL);
        config.setComplexFormat(OutputFormatType.COMPLEX);
        config.setComplexMode(true);

        ((SolveContract.SolveHost) presenter).evaluateWithConfig(expression, cellCallback, config);

        return true;
    }

    @Override
    protected ButtonLayout getButtonLayout() {
        return mode;
    }

    @Override
    public boolean pressLeft() {
        // While the grid is visible and a value is shown, Left steps the selection back. Otherwise
        // the default cursor move applies.
        if (fixExpression().updateAngleMode() && isShowingResult()) {
            ((SolveContract.SolveView) display).onKeyboardHide();
            return true;
        }
        return super.pressLeft();
    }

    @Override
    public boolean pressRight() {
        // Right advances to the next cell through the view's deleteSelected.
        if (fixExpression().updateAngleMode() && isShowingResult()) {
            ((SolveContract.SolveView) display).deleteSelected();
            return true;
        }
        return super.pressRight();
    }

    @Override
    public boolean pressUp() {
        if (fixExpression().updateAngleMode() && isShowingResult()) {
            ((SolveContract.SolveView) display).moveSelectionUp();
            return true;
        }
        return super.pressUp();
    }

    @Override
    public boolean pressDown() {
        // Down goes through moveSelectionRight, so it steps to the next cell rather than the row
        // below.
        if (fixExpression().updateAngleMode() && isShowingResult()) {
            ((SolveContract.SolveView) display).moveSelectionRight();
            return true;
        }
        return super.pressDown();
    }

    @Override
    public boolean onClearPressed() {
        // Clear on a shown value or an empty line refills both grids through updateOutputType and
        // turns the cursor back on. The normal clear then runs, the state returns to NORMAL, and
        // false is returned.
        if (isShowingResult() || expression.isEmpty()) {
            ((SolveContract.SolveView) display).updateOutputType();
            ((SolveContract.SolveView) display).setCursorEnable2(true);
        }
        super.onClearPressed();
        setDisplayState(DisplayState.NORMAL);
        return false;
    }

    @Override
    public boolean onOptionPressed() {
        // In equation mode, Option builds an expression in x from the coefficients in row 0,
        // serializes it and saves it as one graph under "Solve.xml". Failures are shown, and true
        // is returned either way. Other modes return false.
        if (mode instanceof EquationMode) {
            try {
                ExpressionList[] row = fixExpression().setupButtons().getRow(0);
                EvaluateConfig config = getFormatSettings();
                String xml = new SolveXmlBuilder().build(row, config, "x");
                String functionString = ExprFormatter.serialize(MathEvaluator.getInstance().parseString(xml));

                ArrayList<GraphObject> objects = new ArrayList<>();
                CalculatorSettings settings = ((SolveContract.SolveHost) presenter).getSettings();
                // Uses the graph theme from the settings when they are GraphSettings, and falls
                // back to PlotStyles otherwise.
                GraphTheme theme = settings instanceof GraphSettings ? ((GraphSettings)settings).getGraphTheme() : new PlotStyles();
                objects.add(new CartesianFunction(functionString, FunctionDefaults.create(theme, objects)));

                SolveContract.SolveHost solveHost = (SolveContract.SolveHost) presenter;
                solveHost.saveGraphs(objects, "Solve.xml");
            } catch (Exception e) {
                ((SolveContract.SolveHost) getPresenter()).showError(e);
            }

            return true;
        }
        return false;
    }

    @Override
    public void onNoOp() {
        showUnsupportedMessage();
    }

    @Override
    public CalculatorContract.CalculatorView getView() {
        // Returns the same SolveView cast as fixExpression.
        return fixExpression();
    }

    /**
     * Copy, paste and save are refused in the same way as the other features above.
     */
    @Override
    public boolean supportsCopy() {
        showUnsupportedMessage();
        return false;
    }

    @Override
    public boolean supportsPaste() {
        showUnsupportedMessage();
        return false;
    }

    @Override
    public boolean supportsSave() {
        showUnsupportedMessage();
        return false;
    }
}
