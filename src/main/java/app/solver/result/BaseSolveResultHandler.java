/*
 * Steps through the values of a solved equation one button press at a time. showResult stores a
 * result, resets the press counter, saves the display and shows step 0, and each equals press
 * advances the counter and asks the subclass's showStep for the next value. The value on screen is
 * kept as the solution so the S-to-D button can switch it between fraction, symbolic and decimal
 * forms, or re-evaluate its expression through the calculator engine. Clear, or a subclass running
 * past its last step, calls finishEvaluation to restore the saved display. setPresenter must run
 * before any result is shown, since nearly every method dereferences the presenter.
 */
package app.solver.result;

import android.view.View;

import app.display.DisplayState;
import calculator.presenter.CalculatorContract.CalculatorPresenter;
import app.solver.presenter.SolvePresenter;
import app.startup.CalcCallbacks;
import app.config.EvaluateConfig;
import app.calc.result.EvalResult;
import app.calc.result.ExactResult;
import app.calc.result.FractionResult;
import app.calc.result.RootsResult;
import app.calc.result.UnevaluatedResult;

import com.soltavik.common.debug.DebugLog;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.OutputStream;
import java.math.MathContext;
import java.nio.ByteOrder;

/**
 * Show result of equation
 */

public abstract class BaseSolveResultHandler<Result> {

    private static final String TAG = "BaseSolveResultHandler";

    //current showing
    protected Result result;
    /**
     * Set through setPresenter and read by every display step, so it must be non-null before
     * showResult, onButtonClick or setSolution runs.
     */
    protected SolvePresenter presenter;
    protected OutputStream outputStream;
    public MathContext mathContext;
    public ByteOrder byteOrder;
    /**
     * Value currently on screen. It is null while a message such as no-solution is shown, which
     * makes the S-to-D button only flip the fraction flag.
     */
    private EvalResult solution;
    private int index;

    /**
     * Step index shared with showStep: 0 is the first value and each equals press adds one.
     * showResult puts it back to 0.
     */
    private Integer pressCount = 0;

    /**
     * Shows the value for the given step; subclasses call finishEvaluation once the count passes
     * their last value.
     */
    public abstract void showStep(int pressCount);

    /**
     * Routes the solver's keypad buttons; an id not listed here is ignored.
     */
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                finishEvaluation();
                break;
            case R.id.btn_equals:
                // Incremented before showStep, so the first equals press after showResult shows
                // step 1, because step 0 was already shown by showResult.
                pressCount++;
                showStep(pressCount);
                break;
            case R.id.btn_graph:
                presenter.onOptionPressed();
                break;
            case R.id.btn_s_to_d:
                solve();
                break;
        }
    }

    /**
     * Handles S-to-D for the shown value, trying cases in this order: no value, exact result with
     * terms, fraction, roots, unevaluated, then re-evaluation by the engine.
     */
    private void solve() {
        CalculatorPresenter calculatorPresenter = presenter.getCalculatorPresenter();
        // With no value to convert, only the output-mode flag flips and the buttons refresh.
        if (solution == null) {
            // toggle
            calculatorPresenter.getViewModel().setFractionOutput(!calculatorPresenter.getViewModel().isFractionOutput());
            presenter.refreshButtons();
            return;
        }
        // An exact result with at least one term is rendered as MathJax and the mode flag is left
        // alone; one with an empty term list falls through.
        if (solution instanceof ExactResult && !((ExactResult) solution).getTerms().isEmpty()) {
            calculatorPresenter.showMathJax((ExactResult) solution);
            return;
        }
        if (solution instanceof FractionResult) {
            EvalResult result = solution.toBigFraction(
                    calculatorPresenter.getViewModel(),
                    calculatorPresenter.getCalculator());
            // A null conversion falls through to the mode toggle below instead of returning.
            if (result != null) {
                presenter.fixExpression().setResultValue(result);
                presenter.fixExpression().notifyChanged();
                // Making the converted value the current solution means the next S-to-D press
                // starts from it, not from the original fraction.
                setSolution(result);
                return;
            }
        }

        // The flag flips before converting, so the branches below read the new mode: if output was
        // decimal, the flag is now true and roots are shown in symbolic form.
        calculatorPresenter.getViewModel().setFractionOutput(!calculatorPresenter.getViewModel().isFractionOutput());
        presenter.refreshButtons();
        if (solution instanceof RootsResult) {
            EvalResult temp;
            if (calculatorPresenter.getViewModel().isFractionOutput()) {
                temp = solution.toSymbolic(calculatorPresenter.getViewModel(), calculatorPresenter.getCalculator());
                presenter.fixExpression().setResultValue(temp);
            } else {
                temp = solution.toDecimal(calculatorPresenter.getViewModel(), calculatorPresenter.getCalculator());
                presenter.fixExpression().setResultValue(temp);
            }
            presenter.fixExpression().notifyChanged();
            return;

        }
        if (solution instanceof UnevaluatedResult) {
            // nothing to convert for an unevaluated result
            return;
        }

        // Every remaining result type is re-evaluated by the engine with complex mode on; the new
        // value arrives through the callback.
        EvaluateConfig evaluateConfig = calculatorPresenter.getCalculator().setComplexMode(true);
        CalcCallbacks.EvalCallback callback = new CalcCallbacks.EvalCallback() {
            @Override
            public void onResult(EvalResult result) {
                if (DebugLog.DEBUG)
                    DebugLog.log(TAG, (Object) ("onSuccess() called with: result = [" + result + "]"));

                presenter.fixExpression().setResultValue(result);
                presenter.fixExpression().notifyChanged();
                presenter.fixExpression().hideProgress();
                // The expression stays disabled after a successful re-evaluation; on error the
                // progress indicator is hidden and the eval-mode flag is restored.
                presenter.fixExpression().setEnabled(false);
            }

            @Override
            public void onError(Exception e) {
                presenter.fixExpression().hideProgress();
                // The value on screen was not converted, so the flag goes back to match it.
                calculatorPresenter.getViewModel().setFractionOutput(!calculatorPresenter.getViewModel().isFractionOutput());
                presenter.refreshButtons();
            }
        };
        // The solution field is not replaced by the callback, so a later S-to-D press starts again
        // from this same expression.
        presenter.getCalculatorPresenter().evaluateWithEngine(solution.getExpression(), callback, evaluateConfig);
    }

    protected IllegalThreadStateException getThreadError() {
        return null;
    }

    /**
     * Saves the current display so finishEvaluation can restore it, and clears the error flag set
     * by an earlier finish.
     */
    private void reset() {
        presenter.saveDisplayInfo();
        presenter.fixExpression().setErrorShown(false);
    }

    private IllegalMonitorStateException getMonitorError() {
        return null;
    }

    public final Result getResult() {
        return result;
    }

    public final void setPresenter(SolvePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Also pushes the value to the presenter; null is accepted, as showResult and the message
     * steps pass it.
     */
    protected void setSolution(EvalResult solution) {
        this.solution = solution;
        presenter.showSolution(solution);
    }

    /**
     * Steps run in order: clear the old solution, store the result, zero the counter, save the
     * display, then show step 0. showStep reads the result field, so it must be assigned first.
     */
    public void showResult(Result result) {
        setSolution((EvalResult) null);

        this.result = result;
        this.pressCount = 0;
        reset();
        showStep(pressCount);
    }

    public void clearResult() {
        this.result = null;
    }


    public void setIndex(final int index) {
        this.index = index;
    }


    /**
     * Marks the expression as in error, brings back the display saved by reset, and returns the
     * screen to the evaluation-result state.
     */
    protected void finishEvaluation() {
        presenter.fixExpression().setErrorShown(true);
        presenter.restoreDisplayInfo();
        presenter.setDisplayState(DisplayState.EVAL_RESULT);
    }

    public int getIndex() {
        return index;
    }
}
