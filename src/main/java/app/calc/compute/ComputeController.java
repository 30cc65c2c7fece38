/*
 * Handles compute-mode key actions on a token expression: edits are turned into evaluations that
 * the presenter or an EvalTask runs asynchronously, and their callbacks write results to the
 * display, the history, lastResult and the FunctionRegistry tokens. The base class supplies the
 * shared state (expression, display, lastResult, displayState, buttonMode), while this class adds
 * currentTask, variableIterator and evaluatingVariables. Most actions first call
 * getItemBeforeCursor so that a pending instant-preview task is cancelled before new work starts.
 * Edits end in refreshState, which resets the stepwise variable state and, through fixExpression
 * and computeExpression, may start a new preview. evaluateNext walks separator-split parts one per
 * call, and supportsMatrix can hand them to a VariableTask instead.
 */
package app.calc.compute;

import android.view.View;

import calculator.presenter.CalculatorContract;
import app.calc.dialog.MatrixDialog;
import app.display.DisplayState;
import app.keypad.KeypadGroups;
import app.mode.ButtonLayout;
import app.mode.ModeType;
import app.keyboard.BasicCalculatorListener;
import expressions.ExpressionList;
import expressions.Pair;
import app.graph.model.CartesianFunction;
import app.graph.model.GraphObject;
import app.graph.theme.GraphTheme;
import app.graph.style.PlotStyles;
import app.graph.util.FunctionDefaults;
import app.math.eval.ActionEvaluators;
import calc.evaluator.MathEvaluator;
import app.config.AngleUnit;
import app.config.CalculationType;
import app.config.EvaluateConfig;
import app.calc.result.BaseResult;
import app.calc.result.EvalResult;
import app.calc.result.ExactResult;
import app.calc.result.FractionResult;
import app.calc.result.MatrixResult;
import app.calc.result.RootsResult;
import app.startup.CalcCallbacks.EvalCallback;
import app.startup.CalcCallbacks.EvalFunction;
import calculator.engine.eval.task.EvalTask;
import app.calc.syntax.TokenType;
import app.math.token.CharToken;
import app.math.token.OperatorToken;
import app.math.token.Token;
import app.calc.syntax.token.SeparatorFactory;
import app.math.token.DegreeToken;
import formula.token.TokenFactory;
import formula.token.BracketToken;
import expr.functions.FunctionFactory;
import calc.tokens.DigitFactory;
import calc.tokens.NumberItem;
import calc.operator.OperatorFactory;
import math.expr.FunctionRegistry;
import math.expr.ValueNode;
import math.vector.ExpressionFactory;
import math.vector.VectorValue;
import math.editor.ExprFormatter;
import math.editor.ItemChecks;
import app.CalculatorSettings;
import app.GraphSettings;
import app.data.history.CalculationResult;
import app.storage.history.HistoryNavigator;
import calc.widget.button.ButtonMode;
import calc.widget.button.CalcButton;
import app.util.IdSets;
import com.soltavik.common.debug.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The type parameters only pass the view and presenter types through to BasicCalculatorListener.
 * The evaluation methods here reach the presenter through the presenter field and getPresenter().
 */
public class ComputeController<D extends CalculatorContract.CalculatorView, P extends CalculatorContract.CalculatorPresenter> extends BasicCalculatorListener<D, P> {

    /** Log tag. */
    private static final String TAG = "ComputeListener";

    /** Tracks whether the variables of the expression are being evaluated. */
    private final AtomicBoolean evaluatingVariables = new AtomicBoolean(false);

    /**
     * Iterator over remaining unknown variable expressions in current expression.
     * Used when running as variable solving (assign results back into expression).
     */
    private Iterator<ExpressionList> variableIterator;

    /** Tracks the current running evaluation task (if any). */
    private EvalTask currentTask;
    /**
     * Called from refreshState after every edit, so with instant results on, each change starts a
     * new background preview of the whole expression.
     */
    private void fixExpression() {
        if (canAutoCompute()) {
            insertFunction(expression);
        }
    }

    /**
     * Starts evaluation of {@code input} asynchronously and updates display.
     * <p>
     * Cancels any current evaluation task and starts a new one.
     *
     * @param input       expression to evaluate
     * @param scrollToEnd whether to scroll display to end after showing result
     */
    private void computeExpression(ExpressionList input, boolean scrollToEnd) {
        // On success the preview is shown and lastResult is updated, but displayState is not
        // changed to EVAL_RESULT, so the user can keep editing the same input.
        EvalCallback eval = new EvalCallback() {
            @Override
            public void onResult(EvalResult result) {
                // update ui
                display.showEvalPreview(result);
                display.hideProgress();
                if (scrollToEnd) {
                    display.scrollToEndDelayed();
                }
                setLastResult(result);
            }

            @Override
            public void onError(Exception e) {
                display.hideProgress();
                if (scrollToEnd) {
                    display.scrollToEndDelayed();
                }
                // The input being typed stays as it is, unfinished or not: "=" reports its error,
                // and a syntax error then clears the input and the key handler's copy of it.
            }
        };
        // Cancelling first means only the preview of the latest edit is still running, and the
        // task started below replaces it in currentTask.
        display.showProgress();
        getItemBeforeCursor();
        // The EvalTask gets the format settings and the evaluator from advanceCursor, which is
        // MathEvaluator.evaluateWithDefaults. It is kept in currentTask so that a later
        // getItemBeforeCursor can cancel it.
        currentTask = new EvalTask(presenter, getFormatSettings(),
                advanceCursor(), eval);
        currentTask.run(input, 200);
    }

    /**
     * Returns {@code true} if auto-compute can be active for current state.
     * <p>
     * Auto-compute is considered active if:
     * - settings allow instant results
     * - display state is normal
     * - expression does not contain variables and is not empty.
     */
    private boolean canAutoCompute() {
        // All four conditions must hold. Input that holds a row separator is left to the stepwise
        // evaluation in evaluateNext, and an empty expression never starts a task.
        return presenter.getViewModel().isInstantResult()
                && displayState == DisplayState.NORMAL
                && !ItemChecks.containsRowSeparator(expression)
                && expression.size() > 0;
    }

    /**
     * Computes function expressions.
     *
     * @param expression expression to compute.
     */
    private void insertFunction(ExpressionList expression) {
        // scrollToEnd is false so that a live preview does not move the display while the user
        // types.
        computeExpression(expression, false);
    }

    @Override
    public boolean supportsSolve() {
        getItemBeforeCursor();
        // evaluateNext is given a callback, so its default handling (assignment, display, history)
        // is skipped and only this callback gets the result.
        evaluateNext(new EvalCallback() {
            @Override
            public void onResult(EvalResult result) {
                // Builds "(memory) - (result)". For example, memory 5 and result 3 give "(5)-(3)",
                // which evaluates to 2. With empty memory the parentheses are left out and the
                // list becomes "-(3)".
                final ExpressionList registryExpression = FunctionRegistry.getRegistry().getEntries();
                if (!registryExpression.isEmpty()) {
                    registryExpression.add(0, TokenFactory.openParenthesis());
                    registryExpression.add(TokenFactory.closeParenthesis());
                }
                registryExpression.add(OperatorFactory.createSubtract());
                registryExpression.add(TokenFactory.openParenthesis());
                registryExpression.addAll(result.getExpression());
                registryExpression.add(TokenFactory.closeParenthesis());
                // The combined expression is evaluated. Its display gets a "→M" mark and its value
                // is stored back into the registry, so the next call builds on this value.
                presenter.evaluate(registryExpression, new EvalCallback() {
                    @Override
                    public void onResult(EvalResult result) {
                        ExpressionList e = new ExpressionList();
                        e.addAll(result.getDisplay());
                        e.add(new CharToken("\u2192M"));
                        display.setExpression(e);
                        display.hideProgress();
                        FunctionRegistry.getRegistry().store(result.getExpression());
                        refreshButtons();
                    }

                    @Override
                    public void onError(Exception e) {
                        display.hideProgress();
                        getPresenter().handleException(e);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                display.hideProgress();
                getPresenter().handleException(e);
            }
        });
        // Returns false on every call. The outcome is reported only through the callbacks.
        return false;
    }

    @Override
    public boolean supportsEquation() {
        getItemBeforeCursor();
        // Same flow as supportsSolve, but the result is added instead of subtracted.
        evaluateNext(new EvalCallback() {
            @Override
            public void onResult(EvalResult result) {
                // Builds "(memory) + (result)". For example, memory 5 and result 3 give "(5)+(3)",
                // and 8 is stored.
                final ExpressionList registryExpression = FunctionRegistry.getRegistry().getEntries();
                if (!registryExpression.isEmpty()) {
                    registryExpression.add(0, TokenFactory.openParenthesis());
                    registryExpression.add(TokenFactory.closeParenthesis());
                }
                registryExpression.add(OperatorFactory.createPlus());
                registryExpression.add(TokenFactory.openParenthesis());
                registryExpression.addAll(result.getExpression());
                registryExpression.add(TokenFactory.closeParenthesis());
                presenter.evaluate(registryExpression, new EvalCallback() {
                    @Override
                    public void onResult(EvalResult result) {
                        ExpressionList e = new ExpressionList();
                        e.addAll(result.getDisplay());
                        e.add(new CharToken("\u2192M"));
                        display.setExpression(e);
                        display.hideProgress();
                        FunctionRegistry.getRegistry().store(result.getExpression());
                        refreshButtons();
                    }

                    @Override
                    public void onError(Exception e) {
                        display.hideProgress();
                        getPresenter().handleException(e);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                display.hideProgress();
                getPresenter().handleException(e);
            }
        });
        // Returns false on every call, like supportsSolve.
        return false;
    }

    @Override
    public boolean supportsMatrix() {
        if (DebugLog.DEBUG) DebugLog.log(TAG, "clickCalc() called");
        getItemBeforeCursor();
        // Splits the expression at its separators and collects the parts that VariableTask.collect
        // reports. When nothing is collected, the whole expression is evaluated the usual way with
        // the variable flag off.
        final ArrayList<ExpressionList> variables = ItemChecks.splitOnSeparator(expression);
        ArrayList<ExpressionList> unsolvedVariables = VariableTask.collect(variables.iterator());
        if (unsolvedVariables.isEmpty()) {
            // compute current
            if (DebugLog.DEBUG) DebugLog.log(TAG, "clickCalc: empty variable, return");
            evaluatingVariables.set(false);
            evaluateNext();
            return true;
        }
        Iterator<ExpressionList> list = unsolvedVariables.iterator();
        if (DebugLog.DEBUG) DebugLog.log(TAG, (Object) ("variables = " + unsolvedVariables));
        // The display is switched back to NORMAL and the flag is set before the task is queued, so
        // evaluateNext sees the variable mode while the task runs on the presenter's executor.
        attachPresenter(DisplayState.NORMAL);
        evaluatingVariables.set(true);
        VariableTask task = new VariableTask(list);
        presenter.getExecutor().execute(task);
        return true;
    }

    @Override
    public void showComputeModeOnly() {
        getItemBeforeCursor();
        // Unlike the instant preview, this callback sets EVAL_RESULT, records history and
        // lastResult, and clears the busy state.
        EvalCallback eval = new EvalCallback() {
            @Override
            public void onResult(EvalResult result) {
                display.showEvalPreview(result);
                display.scrollToEndDelayed();
                display.hideProgress();
                display.setBusy(false);
                attachPresenter(DisplayState.EVAL_RESULT);
                setLastResult(result);
                onResultReady(result);
                // For a roots result, the first numeric root, if there is one, is copied into the
                // solved variable. Any other result is stored in the token from
                // FunctionRegistry.getResultToken(), which is the token that onDisplayReady and
                // onDisplayPause insert into templates.
                if (result instanceof RootsResult) {
                    RootsResult roots = (RootsResult) result;
                    ArrayList<ExpressionList> numericRoots = roots.getNumericRoots();
                    if (!numericRoots.isEmpty()) {
                        roots.getVariable().assignCopy(numericRoots.get(0));
                    }
                } else {
                    FunctionRegistry.getResultToken().store(result.getExpression());
                }
            }

            @Override
            public void onError(Exception e) {
                getPresenter().handleException(e);
                display.hideProgress();
            }
        };
        display.showProgress();
        // refreshButtons runs right after the request is queued, before the result arrives.
        presenter.evaluateWithFormatter(expression, eval);
        refreshButtons();
    }

    @Override
    public boolean rejectComputeModeOnly() {
        // Empty input does nothing and returns false. Every other case returns true once the
        // factoring has been queued.
        if (expression.isEmpty()) {
            return false;
        }
        presenter.evaluate(expression, new EvalFunction() {
            @Override
            public EvalResult evaluate(ExpressionList expression, EvaluateConfig defaultConfig) {
                final ExpressionList originExpr = expression;
                // The factoring uses the controller's own expression field rather than the
                // parameter. The BaseResult pairs the passed-in expression with the factored
                // output.
                final ExpressionList input = MathEvaluator.factorInteger(ComputeController.this.expression, defaultConfig);
                return new BaseResult(originExpr, input);
            }
        }, new EvalCallback() {
            @Override
            public void onResult(EvalResult result) {
                showResult(result);
                onResultReady(result);
                setLastResult(result);
                attachPresenter(DisplayState.EVAL_RESULT);
                getView().setBusy(false);
                getView().hideProgress();
                getView().scrollToEndDelayed();
            }

            @Override
            public void onError(Exception e) {
                getView().hideProgress();
                getPresenter().handleException(e);
            }
        });
        refreshButtons();
        return true;
    }

    @Override
    public boolean supportsComplex() {
        // Without a last result, null is shown. The cast picks the ExpressionList overload of
        // showExpression.
        if (lastResult != null) {
            final ExpressionList value = lastResult.getExpression();
            // The config comes from the calculator after its calculation type has been set to
            // DECIMAL, so the last result is shown again in decimal form.
            final EvaluateConfig config = presenter.getCalculator()
                    .setCalculationType(CalculationType.DECIMAL);
            presenter.evaluateWithEngine(value, new EvalCallback() {
                @Override
                public void onResult(EvalResult result) {
                    display.hideProgress();
                    presenter.showExpression(result.getDisplay());
                }

                @Override
                public void onError(Exception e) {
                    display.hideProgress();
                    getPresenter().handleException(e);
                }
            }, config);
        } else {
            presenter.showExpression(((ExpressionList) null));
        }
        return true;
    }

    @Override
    public void onDimensionsChanged(int rows, int columns) {
        // create matrix
        final ExpressionList matrixDialog = FunctionFactory.createMatrix(rows, columns);
        final int cursor = display.getCursorIndex2();
        expression.insertAll(cursor, matrixDialog);
        display.setCursorIndex2(cursor + 4 + 1);
        refreshState();
    }

    @Override
    public void onResultReady(EvalResult evalResult) {
        // Nothing is recorded when there is no history. The current input is wrapped in a new
        // ExpressionList and paired with the result's display form.
        final HistoryNavigator<CalculationResult> history = getHistory();
        if (history != null) {
            final CalculationResult calculationResult = new CalculationResult(new ExpressionList(expression), evalResult.getDisplay());
            try {
                // A failure while adding goes to handleException, so the callback that called this
                // method still finishes its own steps.
                history.add(calculationResult);
            } catch (Exception e) {
                getPresenter().handleException(e);
            }
        }
    }

    @Override
    public boolean handleClick(View v) {
        // showEditMenu runs first so that a shown result can be cleared before the key is
        // processed.
        if (showEditMenu(v)) {
            refreshButtons();
            return true;
        }
        // An inactive CalcButton resets the modes, and an active one gets no further handling
        // here. Any other view goes to the base class handler.
        if (v instanceof CalcButton) {
            if (!((CalcButton) v).isActive()) {
                resetModes();
            }
        } else {
            super.handleClick(v);
        }
        refreshButtons();
        return false;
    }

    @Override
    public boolean evaluateNext(final EvalCallback... callbacks) {
        // The preview task is cancelled first so that it cannot replace the result of this
        // explicit evaluation.
        getItemBeforeCursor();
        // When a result is shown, the variable flag is on and no parts are left, the whole
        // variable solve is started again from supportsMatrix.
        if (isShowingResult() && (variableIterator == null || !variableIterator.hasNext())
                && evaluatingVariables.get()) {
            // check if analysis had completed before
            supportsMatrix();
            return true;
        }
        // The parts iterator is built only once per run. Later calls take the next part, so for
        // "a:b" the first call evaluates a and the second evaluates b.
        if (variableIterator == null && ItemChecks.containsRowSeparator(expression)) {
            final ArrayList<ExpressionList> variables = ItemChecks.splitOnSeparator(expression);
            variableIterator = variables.iterator();
        }
        ExpressionList next = expression;
        if (variableIterator != null) {
            // check if analysis had completed
            if (!variableIterator.hasNext()) {
                variableIterator = null;
                return evaluateNext();
            }
            next = variableIterator.next();
            display.showEvaluating(next);
        }

        final ValueNode assignTo;
        // In variable mode, a part shaped "v = ..." whose first token is a registered ValueNode is
        // split. Only the tokens from index 2 to the end are evaluated, and the value is assigned
        // to v. For example, "x=2+3" evaluates "2+3" and gives x the value 5.
        if (evaluatingVariables.get() && next.size() >= 3
                && next.get(0) instanceof ValueNode
                && FunctionRegistry.isRegistered((ValueNode) next.get(0))
                && next.get(1).getTokenType() == TokenType.OPERATOR_EQUAL) {
            assignTo = (ValueNode) next.get(0);
            next = next.slice(2, next.size());
        } else {
            assignTo = null;
        }
        EvalCallback callback = new EvalCallback() {
            @Override
            public void onResult(EvalResult result) {
                // When callbacks were passed in, they get the result alone, and the assignment,
                // display, history and state changes below are all skipped.
                if (callbacks.length > 0) {
                    for (EvalCallback callback : callbacks) {
                        callback.onResult(result);
                    }
                    return;
                }
                if (assignTo != null) {
                    if (DebugLog.DEBUG)
                        DebugLog.log(TAG, (Object) ("onSuccess: set value for variable " + assignTo));
                    assignTo.assign(result.getExpression());
                }
                display.showEvalPreview(result);
                display.scrollToEndDelayed();
                display.hideProgress();
                display.setBusy(false);
                attachPresenter(DisplayState.EVAL_RESULT);
                // Unlike the preview path, this path marks the display as EVAL_RESULT, applies the
                // result and records it in history.
                applyResult(result);
                setLastResult(result);
                onResultReady(result);
            }

            @Override
            public void onError(Exception e) {
                if (callbacks.length > 0) {
                    for (EvalCallback callback : callbacks) {
                        callback.onError(e);
                    }
                    return;
                }
                display.hideProgress();
                display.scrollToEndDelayed();
                getPresenter().handleException(e);
            }
        };
        // Every call returns true once the request has been sent. The outcome comes only through
        // the callback.
        presenter.evaluateWithEngine(next, callback, getFormatSettings());
        return true;
    }

    @Override
    protected ButtonLayout getButtonLayout() {
        return ModeType.COMPUTE;
    }

    @Override
    public boolean onClearPressed() {
        // Cancelling and clearing the stepwise state before the base clear means the next
        // evaluateNext starts again from the first part, outside variable mode.
        getItemBeforeCursor();
        variableIterator = null;
        evaluatingVariables.set(false);
        return super.onClearPressed();
    }

    @Override
    public boolean onResetPressed() {
        // Any running preview is cancelled before the base class resets the input.
        getItemBeforeCursor();
        return super.onResetPressed();
    }

    @Override
    public boolean onOptionPressed() {
        presenter.evaluate(expression, new EvalFunction() {
            @Override
            public EvalResult evaluate(ExpressionList expression, EvaluateConfig defaultConfig) {
                // x, y and t are kept as variables so that each separated part stays a function
                // rather than being reduced to a number.
                final EvaluateConfig evaluateConfig = defaultConfig.duplicate().addVariablesToKeepArray("x", "y", "t");
                // list of subVariables
                final ArrayList<ExpressionList> subVariables = ItemChecks.splitOnSeparator(expression);
                ArrayList<ExpressionList> list = new ArrayList<>();
                for (ExpressionList list_in : subVariables) {
                    final EvalResult result = MathEvaluator.evaluateWithDefaults(list_in, evaluateConfig);
                    list.add(result.getExpression());
                }
                // The evaluated parts are packed into one matrix value, and the callback reads
                // them back as row 0.
                return new MatrixResult(ExpressionFactory.fromLists(list), null);
            }
        }, new EvalCallback() {
            @Override
            public void onResult(EvalResult result) {
                // Every failure while unpacking or building the graph, including a result of an
                // unexpected type, is passed to handleException.
                try {
                    MatrixResult matrixResult = (MatrixResult) result;
                    final VectorValue vector = (VectorValue) matrixResult.getExpression().get(0);
                    final ExpressionList[] row = vector.getMatrix().getRow(0);
                    ArrayList<GraphObject> list = new ArrayList<>();
                    final EvaluateConfig config = getFormatSettings();
                    // The parts are rendered to text in radians, with the same kept variables as
                    // above, to build the plotted functions.
                    config.setAngleUnit(AngleUnit.RADIAN);
                    config.addVariablesToKeepArray("x", "y", "t");
                    CalculatorSettings settings = presenter.getViewModel();
                    GraphTheme graphTheme;
                    // The graph theme comes from the settings when they are GraphSettings, and
                    // PlotStyles is used otherwise.
                    if (settings instanceof GraphSettings) {
                        graphTheme = ((GraphSettings) settings).getGraphTheme();
                    } else {
                        graphTheme = new PlotStyles();
                    }
                    for (ExpressionList func : row) {
                        String format = ExprFormatter.render(func, config);
                        // FunctionDefaults.create receives the list of functions already added, so
                        // each function's defaults can depend on the ones before it.
                        list.add(new CartesianFunction(format, FunctionDefaults.create(graphTheme, list)));
                    }
                    getView().hideProgress();
                    // The functions are exported under the fixed name "Graph1.xml".
                    presenter.exportGraph(list, /* name */ "Graph1.xml");
                } catch (Exception e) {
                    getPresenter().handleException(e);
                }
            }

            @Override
            public void onError(Exception e) {
                getView().hideProgress();
                getPresenter().handleException(e);
            }
        });
        return true;
    }

    @Override
    public void onNoOp() {
        // Appends the separator token from SeparatorFactory.createColon through the base
        // appendItem.
        appendItem(SeparatorFactory.createColon());
    }

    @Override
    public boolean refreshDisplay() {
        // When a result is shown, the key converts it instead of editing. A symbolic result is
        // evaluated again with trailing zeros kept, and any other result is converted with toDms;
        // a null from toDms shows the cannot-convert message.
        if (isShowingResult() && lastResult != null) {
            if (lastResult.isSymbolic()) {
                EvaluateConfig config = getFormatSettings().duplicate();
                config.setTrimZeros(false);
                presenter.evaluateWithEngine(lastResult.getExpression(), new EvalCallback() {
                    @Override
                    public void onResult(EvalResult result) {
                        getView().hideProgress();
                        getView().showEvalPreview(result);
                        setLastResult(result);
                    }

                    @Override
                    public void onError(Exception e) {
                        getView().hideProgress();
                        getPresenter().handleException(e);
                    }
                }, config);
            } else {
                final EvalResult evalResult = lastResult.toDms(presenter.getViewModel(), getFormatSettings());
                if (evalResult != null) {
                    showResult(evalResult);
                } else {
                    showCannotConvert();
                }
            }
            return true;
        }
        // insert second, or minute in dms
        final int cursor = display.getCursorIndex2();
        final int cursorPosition = cursor - 1;
        final Pair tokenIndexedToken = ItemChecks.findPrecedingOperator(expression, cursorPosition);
        if (tokenIndexedToken == null) {
            // An empty expression gets "0" followed by the createAttrs separator at the start, and
            // the cursor is set to 2.
            if (expression.size() < 1) {
                expression.add(0, DigitFactory.digitZero());
                expression.add(1, SeparatorFactory.createAttrs());
                display.setCursorIndex2(2);
            } else {
                // before_cursor may be number
                final Token before_cursor = cursorPosition >= 0 ? expression.get(cursorPosition) : null;
                if (before_cursor instanceof NumberItem) {
                    expression.add(cursor, SeparatorFactory.createAttrs());
                    display.setCursorIndex2(display.getCursorIndex2() + 1);
                } else if (before_cursor instanceof BracketToken
                        && ((BracketToken) before_cursor).isClosing()) {
                    // After a closing bracket, "×0" and the separator are inserted and the cursor
                    // moves by 3, for example from 4 to 7.
                    expression.add(cursor, OperatorFactory.createMultiply());
                    expression.add(cursor + 1, DigitFactory.digitZero());
                    expression.add(cursor + 2, SeparatorFactory.createAttrs());
                    display.setCursorIndex2(display.getCursorIndex2() + 3);
                } else {
                    expression.add(cursor, DigitFactory.digitZero());
                    expression.add(cursor + 1, SeparatorFactory.createAttrs());
                    display.setCursorIndex2(display.getCursorIndex2() + 2);
                }
            }
        } else {
            final Token token = (Token) tokenIndexedToken.token;
            final int currentTokenIndex = (Integer) tokenIndexedToken.index;
            // After a second mark, nothing is inserted, but the state is still refreshed below.
            if (token.getTokenType() == TokenType.SECOND) {
                // nothing follows the second sign
            } else if (token.getTokenType() == TokenType.MINUTE) {
                // A minute mark that is not directly before the cursor gets a second mark
                // appended. A minute mark directly before it first gets a "0". For example, with
                // the cursor at 3 and the mark at 2, "0" goes to 3, the second mark to 4, and the
                // cursor ends at 5.
                if (currentTokenIndex != cursorPosition) {
                    // append second sign
                    expression.add(cursor, SeparatorFactory.createSecond());
                    display.setCursorIndex2(display.getCursorIndex2() + 1);
                } else {
                    expression.add(cursor, DigitFactory.digitZero());
                    expression.add(cursor + 1, SeparatorFactory.createSecond());
                    display.setCursorIndex2(display.getCursorIndex2() + 2);
                }
            } else if (token instanceof DegreeToken) {
                // A degree token follows the same rule with a minute mark, so a mark never
                // directly follows another mark without a number between them.
                if (currentTokenIndex != cursorPosition) {
                    // append minute sign
                    expression.add(cursor, SeparatorFactory.createMinute());
                    display.setCursorIndex2(display.getCursorIndex2() + 1);
                } else {
                    expression.add(cursor, DigitFactory.digitZero());
                    expression.add(cursor + 1, SeparatorFactory.createMinute());
                    display.setCursorIndex2(display.getCursorIndex2() + 2);
                }
            }
        }
        // The edit goes through refreshState like every other edit, and the method returns false.
        refreshState();
        return false;
    }

    /**
     * Refreshes internal iteration and auto-compute state based on the current expression.
     * <p>
     * Called after expression changes to keep UI consistent.
     */
    @Override
    protected void refreshState() {
        // The reset runs after the base refresh and before fixExpression, so any edit ends a
        // stepwise variable run and the preview starts outside variable mode.
        super.refreshState();
        this.variableIterator = null;
        this.evaluatingVariables.set(false);
        fixExpression();
    }

    /**
     * Provides the evaluation function used for instant results.
     * <p>
     * Uses default calculator evaluator with given config.
     */
    protected EvalFunction advanceCursor() {
        // A new function object is made on each call. computeExpression passes it to the EvalTask
        // it creates.
        return new EvalFunction() {
            @Override
            public EvalResult evaluate(ExpressionList expression, EvaluateConfig defaultConfig) {
                return MathEvaluator.evaluateWithDefaults(expression, defaultConfig);
            }
        };
    }

    /**
     * Cancels the currently executing evaluation task (if any) and hides progress.
     * Used to stop ongoing work before changing the current expression.
     */
    protected final void getItemBeforeCursor() {
        // currentTask is not cleared after cancel, so each later call hides the progress and
        // cancels that same task again.
        if (currentTask != null) {
            display.hideProgress();
            currentTask.cancel();
        }
    }

    @Override
    public void onOrientationChanged(int size) {
        // create vector
        final ExpressionList vectorDialog = FunctionFactory.createVector(size);
        final int cursor = display.getCursorIndex2();
        expression.insertAll(cursor, vectorDialog);
        display.setCursorIndex2(cursor + 3 + 1);
        refreshState();
    }

    @Override
    public boolean supportsCopy() {
        // The copy runs as an evaluation of the current expression through ActionEvaluators.Copy,
        // and its result goes to a ResultCallback bound to this controller.
        getPresenter().evaluate(expression, new EvalFunction() {
            @Override
            public EvalResult evaluate(ExpressionList expression, EvaluateConfig defaultConfig) {
                return new ActionEvaluators.Copy().evaluate(expression, defaultConfig);
            }
        }, new ResultCallback(this, true));
        return true;
    }

    @Override
    public boolean supportsPaste() {
        // Same flow as supportsCopy, with ActionEvaluators.Paste.
        presenter.evaluate(expression, new EvalFunction() {
            @Override
            public EvalResult evaluate(ExpressionList expression, EvaluateConfig defaultConfig) {
                return new ActionEvaluators.Paste().evaluate(expression, defaultConfig);
            }
        }, new ResultCallback(this, true));
        return true;
    }

    @Override
    public boolean supportsSave() {
        // Same flow as supportsCopy, with ActionEvaluators.Save.
        presenter.evaluate(expression, new EvalFunction() {
            @Override
            public EvalResult evaluate(ExpressionList expression, EvaluateConfig defaultConfig) {
                return new ActionEvaluators.Save().evaluate(expression, defaultConfig);
            }
        }, new ResultCallback(this, true));
        return true;
    }

    @Override
    public boolean onSettingsPressed() {
        // The dialog gets the dimension array {3, 3}. A chosen size is forwarded to
        // onDimensionsChanged, which inserts the matrix template at the cursor.
        final MatrixDialog fragment =
                MatrixDialog.create(
                        new MatrixDialog.DimensionListener() {
                            @Override
                            public void onDimensionsChanged(int rows, int columns) {
                                ComputeController.this.onDimensionsChanged(rows, columns);
                            }
                        }, new int[]{3, 3});

        presenter.showDialogFragment(fragment);
        return true;
    }

    @Override
    public void onDisplayReady() {
        // The template is a derivative token with a bracket group that holds a default operator
        // term, a base separator and a term with the shared result token, which is the token
        // showComputeModeOnly stores results into.
        final BracketToken open_bracket = TokenFactory.defaultIntOpen();
        final ExpressionList definiteIntegral = new ExpressionList()
                .append(FunctionFactory.createDerivative())
                .append(open_bracket)
                .append(TokenFactory.termOpen(true))
                .append(OperatorToken.createDefault())
                .append(TokenFactory.termClose(true))
                .append(SeparatorFactory.createBase())
                .append(TokenFactory.defaultTermOpen())
                .append(FunctionRegistry.getResultToken())
                .append(TokenFactory.defaultTermClose())
                .append(TokenFactory.defaultIntClose());
        // Every token of the template is registered as a child of the opening bracket before the
        // template is inserted.
        for (Token expressionItem : definiteIntegral) {
            open_bracket.addChildren(expressionItem);
        }
        final int cursor = display.getCursorIndex2();
        expression.insertAll(cursor, definiteIntegral);
        // The cursor moves 4 tokens past the insertion point, for example from 6 to 10, and
        // refreshState may then preview the new input.
        display.setCursorIndex2(cursor + 4);
        refreshState();
    }

    @Override
    public void onDisplayPause() {
        final ExpressionList definiteIntegral = new ExpressionList();
        final BracketToken open_bracket = TokenFactory.defaultIntOpen();
        // Same shape as onDisplayReady, but it starts with an undefined-integral token, and the
        // result token is wrapped in termOpen(true)/termClose(true) instead of the default term
        // tokens.
        definiteIntegral.append(FunctionFactory.createUndefinedIntegrate())
                .append(open_bracket)
                .append(TokenFactory.termOpen(true))
                .append(OperatorToken.createDefault())
                .append(TokenFactory.termClose(true))
                .append(SeparatorFactory.createBase())
                .append(TokenFactory.termOpen(true))
                .append(FunctionRegistry.getResultToken())
                .append(TokenFactory.termClose(true))
                .append(TokenFactory.defaultIntClose());
        for (Token expressionItem : definiteIntegral) {
            open_bracket.addChildren(expressionItem);
        }
        final int cursor = display.getCursorIndex2();
        expression.insertAll(cursor, definiteIntegral);
        display.setCursorIndex2(cursor + 4);
        refreshState();
    }

    @Override
    public boolean toggleFraction() {
        // Without a last result, only the fraction setting is flipped.
        if (lastResult == null) {
            presenter.getViewModel().setFractionOutput(!presenter.getViewModel().isFractionOutput());
            refreshButtons();
            return true;
        }
        // An exact result with steps shows the steps, and the setting stays unchanged.
        if (lastResult instanceof ExactResult && !((ExactResult) lastResult).getSteps().isEmpty()) {
            presenter.showMathJax((ExactResult) lastResult);
            return true;
        }
        // A fraction result is first offered as a big fraction. If that conversion returns a
        // value, it is shown without flipping the setting.
        if (lastResult instanceof FractionResult) {
            // if result contain big fraction, show it
            EvalResult result = lastResult.toBigFraction(presenter.getViewModel(), presenter.getCalculator());
            if (result != null) {
                display.showEvalPreview(result);
                setLastResult(result);
                display.scrollToEndDelayed();
                return true;
            }
        }
        // flip
        presenter.getViewModel().setFractionOutput(!presenter.getViewModel().isFractionOutput());
        // For roots, the already flipped setting decides the conversion: the symbolic form when
        // fraction output is now on, and the decimal form otherwise.
        if (lastResult instanceof RootsResult) {
            EvalResult result = presenter.getViewModel().isFractionOutput()
                    ? lastResult.toSymbolic(presenter.getViewModel(), presenter.getCalculator())
                    : lastResult.toDecimal(presenter.getViewModel(), presenter.getCalculator());
            showResult(result);
            display.scrollToEndDelayed();
            refreshButtons();
            return true;
        }
        // A shown result is computed again through the preview path with scrolling, so
        // displayState stays as it is. Otherwise refreshState may preview the current input under
        // the new setting.
        if (isShowingResult()) {
            computeExpression(lastResult.getExpression(), true);
            return true;
        }
        refreshState();
        return true;
    }

    /**
     * Clears the shown result before a key press that starts a new input.
     * <p>
     * Called before processing key presses to support special UI flows.
     *
     * @param v clicked view
     * @return whether the click was consumed
     */
    protected boolean showEditMenu(View v) {
        // Nothing changes unless a result is shown. Modifier keys, edit keys while shift is on,
        // arrow keys, function keys and STORE mode all leave the result in place.
        if (!isShowingResult()) {
            return false;
        }
        Integer id = v.getId();
        if (IdSets.contains(KeypadGroups.modifierKeys, id)) {
            return false;
        }
        if (isShiftActive() && IdSets.contains(KeypadGroups.editKeys, id)) {
            return false;
        }
        if (IdSets.contains(KeypadGroups.arrowKeys, id)) {
            return false;
        }
        if (IdSets.contains(KeypadGroups.functionKeys, id)) {
            return false;
        }
        if (buttonMode == ButtonMode.STORE) {
            return false;
        }
        // Other keys start new input. Ids that are not calculator buttons only clear the
        // expression. Calculator buttons also set the busy flag and call clearAndReset.
        if (!isCalculatorButton(id.intValue())) {
            initializeEmptyExpression();
            expression.clear();
        } else {
            display.setBusy(true);
            initializeEmptyExpression();
            clearAndReset();
        }
        attachPresenter(DisplayState.NORMAL);
        // Every path in this method returns false, so handleClick always goes on to its own
        // handling after any clearing.
        return false;
    }
}
