/*
 * Drives table-mode keys as a fixed sequence of input steps tracked by stepIndex: f(x), g(x),
 * start, end and step. Each evaluate call evaluates the current input, stores the typed and
 * evaluated expressions into the display's TableModel through onRowUpdated, and clears the input.
 * It then calls getItemBeforeCursor, which moves to the next step, shows its prompt and reloads
 * any stored entry for it. When stepIndex passes STEP_STEP, evaluate instead asks the presenter
 * for the whole table asynchronously and hands the TableData to the display. Clear on an empty
 * input restarts the sequence at f(x).
 */
package app.table.listener;

import android.view.View;

import com.soltavik.common.debug.DLog;
import com.tool.calculator.casio.fx991.es.plus.R;

import app.AppPreferences;
import app.display.DisplayState;
import app.keyboard.BasicCalculatorListener;
import app.mode.ButtonLayout;
import app.mode.ModeType;
import calc.app.table.TableContract;
import calculator.presenter.CalculatorContract;
import calc.app.table.model.TableData;
import expressions.ExpressionList;
import app.startup.CalcCallbacks;
import app.config.EvaluateConfig;
import app.calc.result.EvalResult;
import math.editor.ArgValidator;
import calc.tokens.ConstantNode;
import app.math.token.CharToken;
import app.math.token.Token;
import calc.widget.button.CalcButton;

import java.io.BufferedWriter;
import java.io.FilterInputStream;
import java.io.Writer;
import java.nio.DoubleBuffer;
import java.nio.ShortBuffer;

public class TableListener extends BasicCalculatorListener<TableContract.View, TableContract.Presenter> {
    private static final String TAG = "TableListener";

    /**
     * Step numbers are consecutive, so stepIndex++ walks them in order and any value above
     * STEP_STEP means all inputs are in.
     */
    public static class ListenerModes{
        public static final int STEP_FX = 0;
        public static final int STEP_GX = 1;
        public static final int STEP_START = 2;
        public static final int STEP_END = 3;
        public static final int STEP_STEP = 4;
        protected Writer writer;
        public OutOfMemoryError memoryError;

        private BufferedWriter createWriter() {
            return null;
        }

        protected ShortBuffer createBuffer(){
            return null;
        }
    }

    protected DoubleBuffer doubleBuffer;
    public FilterInputStream inputStream;
    protected NoSuchMethodError methodError;

    /**
     * Set to -1 only briefly by onClearPressed before it is advanced to STEP_FX.
     */
    private int stepIndex = 0;

    /** The keys take the table's presenter only; the one of the mode left before comes first. */
    @Override
    public void attachPresenter(CalculatorContract.CalculatorPresenter presenter) {
        if (presenter instanceof TableContract.Presenter) super.attachPresenter(presenter);
    }

    @Override
    public boolean supportsMatrix() {
        // Matrix input and compute-only actions are refused with a message and report false.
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

    protected ModeType fixExpression() {
        return ModeType.TABLE;
    }

    @Override
    public boolean handleClick(View view) {
        // While a result is shown, only the clear key is handled; every other key is ignored and
        // false is returned.
        if (isShowingResult()) {
            if (view.getId() == R.id.btn_clear) {
                return onClearPressed();
            }
            return false;
        }
        // CalcButton views only update modes and button state here and never reach the base
        // handler.
        if (view instanceof CalcButton) {
            CalcButton calcButton = (CalcButton) view;
            if (!calcButton.isActive()) {
                resetModes();
            }
            refreshButtons();
        } else {
            super.handleClick(view);
        }
        return false;
    }

    @Override
    public boolean evaluate(CalcCallbacks.EvalCallback... callbacks) {
        // Reached from getItemBeforeCursor once stepIndex moves past STEP_STEP, for example from 4
        // to 5.
        if (stepIndex > ListenerModes.STEP_STEP) {
            CalcCallbacks.EvalCallback callback = new CalcCallbacks.EvalCallback() {
                @Override
                public void onResult(EvalResult result) {
                    display.hideProgress();
                    // The async result is cast to TableData, so evaluateAsync must deliver one;
                    // stepIndex then returns to 0 so the next round starts at f(x).
                    display.setExpression((TableData) result);
                    if (DLog.DEBUG) {
                        DLog.d(TAG, (Object) ("onResult() called with: result = [" + result + "]"));
                    }
                    stepIndex = 0;
                    setDisplayState(DisplayState.EVAL_RESULT);
                }

                @Override
                public void onError(Exception e) {
                    getPresenter().handleException(e);
                    display.hideProgress();
                }
            };
            display.showProgress();
            presenter.evaluateAsync(callback);
            return true;
        } else {
            CalcCallbacks.EvalCallback callback = new CalcCallbacks.EvalCallback() {
                @Override
                public void onResult(EvalResult result) {
                    // Both expressions are copied because expression is cleared on the next line;
                    // storing the live list would leave an empty row in the model.
                    display.onRowUpdated(stepIndex, expression.copy(), result.getExpression().copy());
                    expression.clear();
                    display.hideProgress();
                    refreshState();
                    // Advancing comes after the clear because getItemBeforeCursor appends the next
                    // step's stored entry to expression.
                    getItemBeforeCursor();
                }

                @Override
                public void onError(Exception e) {
                    getPresenter().handleException(e);
                    display.hideProgress();
                }
            };
            switch (stepIndex) {
                case ListenerModes.STEP_FX:
                case ListenerModes.STEP_GX:{
                    // An empty f(x) or g(x) is evaluated as the constant 0.
                    if(expression.size() == 0){
                        appendExpression(new ExpressionList(new Token[]{new ConstantNode(Integer.valueOf(0))}));
                    }
                    // x is kept unevaluated for f and g, as TableBuilder does when rendering them.
                    EvaluateConfig config = presenter.getCalculator().duplicate().addVariablesToKeepArray(new String[]{"x"});
                    ArgValidator.evaluate(expression, config, callback);
                    break;
                }
                default:
                    display.showProgress();
                    presenter.evaluate(expression, callback);
                    break;
            }
            return true;
        }
    }

    protected NoSuchFieldError advanceCursor() {
        return null;
    }

    @Override
    protected ButtonLayout getButtonLayout() {
        return fixExpression();
    }

    @Override
    public boolean onClearPressed() {
        // Restarts input: -1 is advanced to STEP_FX by getItemBeforeCursor, which also reloads the
        // stored f(x).
        if (expression.size() == 0) {
            stepIndex = -1;
            getItemBeforeCursor();
            display.showInputViews();
            setDisplayState(DisplayState.NORMAL);
            return true;
        } else {
            return super.onClearPressed();
        }
    }

    @Override
    public void onNoOp() {
        showUnsupportedMessage();
    }

    private void getItemBeforeCursor() {
        stepIndex++;
        // g(x) is skipped when auto-simplify is off, matching TableBuilder, which only builds a g
        // column under that flag; after f(x), stepIndex goes from 0 to 1 to 2 and the Start prompt
        // shows.
        if (!getFormatSettings().isAutoSimplify() && stepIndex == ListenerModes.STEP_GX) {
            stepIndex++;
        }
        ExpressionList message = createStepPrompt();
        if (message != null) {
            display.setHintExpression(message);
        }
        display.resetCursor();
        // Loads the model's stored entry for the new step into the input so earlier values can be
        // edited.
        appendExpression(display.getModel().getStepExpression(stepIndex));
        display.setExpression(expression);
        display.setCursorIndex2(expression.size());

        display.setCursorIndex2(expression.size());
        display.clearInput();
        // Only after the last step does this start the table build, through the async branch of
        // evaluate.
        if (stepIndex > ListenerModes.STEP_STEP) {
            evaluate();
        }
    }

    @Override
    protected void refreshState() {
        super.refreshState();
        ExpressionList message = createStepPrompt();
        if (message != null) {
            display.setHintExpression(message);
        }
    }

    /**
     * Returns null for -1 and for any index past STEP_STEP, and callers then leave the hint
     * unchanged.
     */
    private ExpressionList createStepPrompt() {
        switch (stepIndex) {
            default:
                return null;
            case ListenerModes.STEP_FX:
                return new ExpressionList(new Token[]{new CharToken("f(x)=")});
            case ListenerModes.STEP_GX:
                return new ExpressionList(new Token[]{new CharToken("g(x)=")});
            case ListenerModes.STEP_START:
                return new ExpressionList(new Token[]{new CharToken("Start?")});
            case ListenerModes.STEP_END:
                return new ExpressionList(new Token[]{new CharToken("End?")});
            case ListenerModes.STEP_STEP:
                return new ExpressionList(new Token[]{new CharToken("Step?")});
        }
    }

    private Double getDefaultValue() {
        return null;
    }

    @Override
    public boolean toggleFraction() {
        // Each evaluation rereads the settings, so the exact-calculation flag is flipped where it is read.
        ((AppPreferences) presenter.getViewModel()).setBooleanPref(presenter.getActivity().getString(R.string.pref_key_calculate_exp_exactly), !presenter.getCalculator().isStrictMode());
        refreshButtons();
        return false;
    }
}
