/*
 * Handles keys for the base-n calculator mode, keeping the current base and a bit size. Digit keys
 * insert only when base.accepts the character, and several function keys insert hex digits A to F
 * or convert the whole expression with applyBase. Every insert, and every rejected digit, calls
 * refreshState, which runs recalculate and so refreshes the preview through
 * presenter.evaluateAsync with the same base in and out. evaluate does the same conversion for the
 * equals path, then stores the result and puts the display in EVAL_RESULT. While a result is
 * shown, handleClick sends keys to showEditMenu first. The base and bit size are kept in
 * preferences and in a Bundle.
 */
package app.eval.mode;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import calculator.presenter.CalculatorContract;
import app.calc.result.EvalResult;
import calc.tokens.DigitFactory;
import app.calc.syntax.operator.OperatorFactory;
import app.data.history.CalculationResult;
import app.display.DisplayState;
import app.eval.ExpressionHost;
import app.eval.KeypadHandler;
import app.keyboard.BasicCalculatorListener;
import app.math.token.Token;
import app.mode.ButtonLayout;
import app.mode.CalcMode;
import app.mode.ModeType;
import app.startup.CalcCallbacks;
import calc.widget.button.CalcButton;
import calc.base.BaseConverter;
import app.calc.format.radix.NumberBase;
import com.tool.calculator.casio.fx991.es.plus.R;
import expressions.ExpressionList;

/**
 * Works in conjunction with the base n calculator mode. It allows the user to perform base n conversions in the
 * calculator. The user might enter a number in base 10 and then choose a different base to convert to. This number
 * is automatically converted to that base. The user might also enter a number in a specific base and perform further calculations
 * in that base, or convert to another base for further calculations
 */
public class BaseNPresenter
        extends BasicCalculatorListener<CalculatorContract.CalculatorView, ExpressionHost.Engine>
        implements BaseNMode {

    /**
     * base for this calculator
     */
    private NumberBase base = NumberBase.DECIMAL;

    /**
     * bitsize for the results
     */
    private NumberBase.BitSize bitSize = NumberBase.BitSize.BIT_32;

    /**
     * Steps through the calculation history with the up and down keys
     */
    private boolean stepHistory(int buttonId, boolean showKeyboard) {

        // Runs only when the expression is empty or showKeyboard is true (showEditMenu passes
        // true, handleClick passes false), and only when history has entries. Example: in
        // handleClick with three tokens typed, pressing up returns false here and the key falls
        // through.
        if ((this.expression.size() == 0 || showKeyboard) && this.getHistory() != null && this.getHistory().size() > 0) {
            CalculationResult result;
            if (buttonId == R.id.btn_down) {
                result = this.getHistory().getNext();
            } else if (buttonId == R.id.btn_up) {
                result = this.getHistory().getPrevious();
            } else {
                // Any key other than up or down is not consumed, so the caller goes on handling
                // it.
                return false;
            }
            this.display.setExpression(result.getInput());
            this.display.showEvalPreview(result.getOutput());
            // The recalled entry is shown as a result, so the cursor is hidden until a key leaves
            // the result view.
            this.display.setCursorEnable2(false);
            // The stored input is appended to the working expression so that later edits or
            // evaluation act on it.
            this.appendExpression(result.getInput());

            setDisplayState(DisplayState.EVAL_RESULT);

            return true;
        }
        return false;
    }

    /**
     * Re-evaluates the current expression in the current base and shows the result
     */
    private void recalculate() {

        // The input and output bases are both the current base, so the preview shows the value
        // without changing the expression. Errors are ignored, which leaves the preview as it was
        // while the input is incomplete.
        this.presenter.evaluateAsync(this.expression, this.base, this.base, new CalcCallbacks.EvalCallback() {
            @Override
            public void onResult(EvalResult result) {
                BaseNPresenter.this.display.showEvalPreview(result);
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * Handles a key press while a result is shown
     * @param view The pressed view
     * @return true if the key press has been handled
     */
    private boolean showEditMenu(View view) {

        // Keys in the first group return false before reaching the NORMAL state change at the end,
        // so the result stays shown and handleClick goes on with the key. btn_degree has no body
        // and falls into that group.
        if (isCalculatorButton(view.getId())) {
            switch (view.getId()) {
                case R.id.btn_degree:

                case R.id.btn_log10:
                case R.id.btn_alpha:
                case R.id.btn_equals:
                case R.id.btn_calc:
                case R.id.btn_hyp:
                case R.id.btn_square:
                case R.id.btn_s_to_d:
                case R.id.btn_power:
                case R.id.btn_ln:
                case R.id.btn_shift:
                    return false;
                case R.id.btn_up:
                case R.id.btn_down:
                    return this.stepHistory(view.getId(), true);
                case R.id.btn_left:
                    // Left from a result puts the cursor after the last token: with five tokens
                    // the index becomes 5. The preview is cleared and the display goes back to
                    // editing.
                    this.display.setCursorIndex2(this.expression.size());
                    this.display.setCursorEnable2(true);
                    this.display.clearSelection();
                    this.display.showEvalPreview(new ExpressionList());
                    this.setDisplayState(DisplayState.NORMAL);
                    return true;
                case R.id.btn_right:
                    // Right from a result puts the cursor before the first token, at index 0.
                    this.display.setCursorIndex2(0);
                    this.display.setCursorEnable2(true);
                    this.display.clearSelection();
                    this.display.showEvalPreview(new ExpressionList());
                    this.setDisplayState(DisplayState.NORMAL);
                    return true;
                case R.id.btn_rcl:
                    // RCL keeps the expression but still leaves the result state at the end of the
                    // method.
                    break;
                default:
                    // Any other calculator key starts a fresh expression and returns false, so
                    // handleClick then handles the key on the empty input.
                    this.display.setCursorEnable2(true);
                    this.initializeEmptyExpression();
                    this.clearAndReset();
            }
        } else {
            // Keys that are not calculator buttons also discard the shown result and expression.
            this.initializeEmptyExpression();
            this.expression.clear();
        }
        this.setDisplayState(DisplayState.NORMAL);
        return false;
    }


    @Override
    public boolean shiftRcl() {
        return false;
    }

    @Override
    public boolean supportsSolve() {
        this.display.clearSelection();
        appendItems(new Token[]{});
        return false;
    }

    @Override
    public boolean supportsEquation() {
        this.display.clearSelection();
        appendItems(new Token[]{});
        return false;
    }

    /**
     * Support matrix return false
     */
    @Override
    public boolean supportsMatrix() {
        return false;
    }

    @Override
    public void showComputeModeOnly() {

    }

    @Override
    public boolean rejectComputeModeOnly() {
        return false;
    }

    @Override
    public boolean supportsComplex() {
        appendItem(OperatorFactory.createNot());
        return false;
    }

    @Override
    public boolean shiftSeven() {
        return false;
    }

    @Override
    public boolean shiftEight() {
        return false;
    }

    /**
     * Inserts the hex digit A at the cursor when the current base allows it
     */
    @Override
    public boolean alphaNeg() {

        // A rejected digit still calls refreshState, so the preview is recomputed while nothing is
        // inserted.
        if (!this.base.accepts('A')) {
            refreshState();
            return false;
        }

        int index = this.display.getCursorIndex2();
        // The token goes in at the cursor and the cursor moves one place right, so typing A then B
        // gives AB in that order.
        this.expression.add(index, DigitFactory.digitA());
        this.display.setCursorIndex2(this.display.getCursorIndex2() + 1);

        // Recomputes the preview for the expression that now holds the new digit.
        refreshState();

        return false;
    }

    /**
     * Inserts the hex digit B at the cursor when the current base allows it
     */
    @Override
    public boolean alphaDegree() {

        // Follows the same check, insert, advance and refresh steps as alphaNeg, for B.
        if (!this.base.accepts('B')) {
            refreshState();
            return false;
        }

        int index = this.display.getCursorIndex2();
        this.expression.add(index, DigitFactory.digitB());
        this.display.setCursorIndex2(this.display.getCursorIndex2() + 1);

        refreshState();

        return false;
    }

    /**
     * Inserts the hex digit C at the cursor when the current base allows it
     */
    @Override
    public boolean alphaHyp() {

        // Same steps as alphaNeg, for C.
        if (!this.base.accepts('C')) {
            refreshState();
            return false;
        }

        int index = this.display.getCursorIndex2();
        this.expression.add(index, DigitFactory.digitC());
        this.display.setCursorIndex2(this.display.getCursorIndex2() + 1);

        refreshState();

        return false;
    }

    /**
     * Inserts the hex digit D at the cursor when the current base allows it
     */
    @Override
    public boolean alphaSin() {

        // Same steps as alphaNeg, for D.
        if (!this.base.accepts('D')) {
            refreshState();
            return false;
        }

        int index = this.display.getCursorIndex2();
        this.expression.add(index, DigitFactory.digitD());
        this.display.setCursorIndex2(this.display.getCursorIndex2() + 1);

        refreshState();
        return false;
    }

    /**
     * Inserts the hex digit E at the cursor when the current base allows it
     */
    @Override
    public boolean alphaCos() {

        // Same steps as alphaNeg, for E.
        if (!this.base.accepts('E')) {
            refreshState();
            return false;
        }

        int index = this.display.getCursorIndex2();
        this.expression.add(index, DigitFactory.digitE());
        this.display.setCursorIndex2(this.display.getCursorIndex2() + 1);

        refreshState();

        return false;
    }

    /**
     * Inserts the hex digit F at the cursor when the current base allows it
     */
    @Override
    public boolean alphaTan() {

        // Same steps as alphaNeg, for F.
        if (!this.base.accepts('F')) {
            refreshState();
            return false;
        }

        int index = this.display.getCursorIndex2();
        this.expression.add(index, DigitFactory.digitF());
        this.display.setCursorIndex2(this.display.getCursorIndex2() + 1);

        refreshState();
        return false;
    }

    /**
     * Inserts the X symbol
     * @return false at all times
     */
    @Override
    public boolean alphaClosedParentheses() {
        return false;
    }

    @Override
    public boolean alphaAdd() {
        return false;
    }

    @Override
    public boolean pressDecimalSeparator() {
        return false;
    }

    @Override
    public boolean shiftExp() {
        return false;
    }

    @Override
    public boolean alphaSubtract() {
        return false;
    }

    @Override
    public boolean shiftDecimalSeparator() {
        return false;
    }

    @Override
    public boolean pressSqrt() {
        return false;
    }

    @Override
    public boolean pressDefinedIntegrate() {
        return false;
    }

    /**
     * Converts the expression to decimal
     */
    @Override
    public boolean pressSquare() {
        // Converts from whatever base is current. After applyBase the base field becomes DECIMAL,
        // so later digit checks and previews use decimal.
        return this.applyBase(base, NumberBase.DECIMAL);
    }

    @Override
    public boolean pressFrac() {
        return false;
    }

    /**
     * Converts the expression to hexadecimal
     */
    @Override
    public boolean pressPower() {
        // The square, power, ln and log10 keys each convert to one fixed base: decimal,
        // hexadecimal, octal and binary.
        return this.applyBase(this.base, NumberBase.HEXADECIMAL);
    }

    /**
     * Returns the calculator mode, ModeType.BASE_N
     */
    protected ButtonLayout fixExpression() {
        // getButtonLayout returns this value, so base-n mode uses the BASE_N layout.
        return ModeType.BASE_N;
    }

    /**
     * Overrides the onSavePreferences to save the base for the
     * current state of the calculator mode
     */
    @Override
    public void saveState(SharedPreferences.Editor editor) {
        // apply commits everything in the editor, including whatever super.saveState put in it,
        // not only the base.
        super.saveState(editor);
        editor.putString("base", this.base.name()).apply();
    }

    /**
     * Overrides the onLoadPreferences to load the base for the
     * current state of the calculator mode
     */
    @Override
    public void restoreState(SharedPreferences preferences) {
        super.restoreState(preferences);
        try {
            // A missing key falls back to DECIMAL. A stored name that valueOf does not know
            // throws, and the empty catch then leaves both base and bitSize unchanged.
            this.base = NumberBase.valueOf(preferences.getString("base", NumberBase.DECIMAL.name()));
            // The bit size here comes from the format settings, not from the preferences.
            this.bitSize = this.getFormatSettings().getCustomFunctions();
        } catch (Exception e) {

        }
    }

    /**
     * Saves the state of the expression list, and the other properties
     */
    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        // Both values are stored by enum name, which restoreState(Bundle) reads back with valueOf.
        outState.putString("base", this.base.name());
        outState.putString("bitsize", this.bitSize.name());

    }

    /**
     * Check if the button with the given id is used for the base n mode
     */
    @Override
    public boolean isCalculatorButton(int id) {

        // Adds the base-n keys to those the parent accepts: the four conversion keys and eng,
        // which inserts an operator. btn_eng has no body and falls through to return true.
        if (super.isCalculatorButton(id)) {
            return true;
        }

        switch (id) {
            case R.id.btn_eng:

            case R.id.btn_log10:
            case R.id.btn_square:
            case R.id.btn_power:
            case R.id.btn_ln:
                return true;
        }
        return false;
    }

    /**
     * Handles when a calculator button is pressed
     */
    @Override
    public boolean handleClick(View v) {

        // While a result is shown, showEditMenu runs first. If it consumes the key, nothing else
        // runs, including refreshButtons.
        if (isShowingResult()) {
            if (this.showEditMenu(v)) {
                return true;
            }
        }

        // Passing false means history is stepped only when the expression is empty. Example: with
        // an empty expression, up loads the previous entry and the method returns at once.
        if (this.stepHistory(v.getId(), false)) {
            return true;
        }

        // CalcButton views are not passed to super.handleClick here. An inactive one only resets
        // the modes.
        if (v instanceof CalcButton) {
            if (!((CalcButton) v).isActive()) {
                resetModes();
            }
        } else {
            super.handleClick(v);
        }
        // Runs for every key not consumed above, and the method then reports it as unhandled.
        refreshButtons();
        return false;
    }

    /**
     * Allows the user to convert between the standard number bases
     * For example from decimal to other frequently used bases
     */
    @Override
    public synchronized boolean applyBase(NumberBase inBase, NumberBase outBase) {
        // The conversion runs before anything is changed. If it throws, the expression, display
        // and base stay as they were, and the exception goes to the presenter. The method returns
        // true in both cases.
        try {

            ExpressionList converted = this.presenter.evaluate(this.expression, inBase, outBase);
            // The current expression is replaced with the converted list, not extended with it.
            this.expression.clear();
            this.appendExpression(converted);

            this.display.setExpression(this.getExpression());
            this.display.setCursorIndex2(this.getExpression().size());
            this.display.showEvalPreview(new ExpressionList());

            // The base changes only after the conversion, because the conversion uses inBase.
            // Changing it first would make refreshState preview the old digits under the new base.
            this.base = outBase;
            this.bitSize = this.getFormatSettings().getCustomFunctions();

            // The preview is now recomputed in the new base.
            this.refreshState();

        } catch (Exception e) {
            this.getPresenter().handleException(e);
        }
        return true;
    }

    /**
     * Sets the bit size for the calculator
     */
    public boolean setBitSize(NumberBase.BitSize bitSize) {
        // The converter's bit size is set before the field, so the recalculation in refreshState
        // already uses it. refreshButtons then puts the new bit count in the mode label.
        this.presenter.getConverter().setBitSize(bitSize);
        this.bitSize = bitSize;
        this.refreshState();

        this.refreshButtons();
        return false;

    }

    /**
     * Evaluates the expression items in the expression list
     */
    @Override
    public boolean evaluate(CalcCallbacks.EvalCallback... callback) {

        // The callback arguments passed in are not used; this method always builds its own. It
        // returns true right away, while Evaluator has already invoked the callback by the time
        // evaluateAsync returns.
        this.presenter.evaluateAsync(this.expression, this.base, this.base, new CalcCallbacks.EvalCallback() {
            @Override
            public void onResult(EvalResult result) {

                BaseNPresenter.this.display.showEvalPreview(result);
                BaseNPresenter.this.display.setCursorEnable2(false);
                // The result is stored and applied before onResultReady is called, and the display
                // state changes last.
                BaseNPresenter.this.setLastResult(result);
                BaseNPresenter.this.applyResult(result);
                BaseNPresenter.this.onResultReady(result);

                BaseNPresenter.this.setDisplayState(DisplayState.EVAL_RESULT);

            }

            @Override
            public void onError(Exception e) {
                // Unlike recalculate, evaluation errors here go to the presenter's exception
                // handler.
                BaseNPresenter.this.getPresenter().handleException(e);
            }
        });
        return true;
    }

    public void onRefreshA() {
        this.display.clearSelection();
        appendItems(new Token[]{});
    }

    public boolean onEvaluateAB() {
        this.display.clearSelection();
        appendItems(new Token[]{});
        return false;
    }

    public void onRefreshC() {
        this.display.clearSelection();
        appendItems(new Token[]{});

    }

    public boolean onEvaluateD() {
        appendItems(new Token[]{});
        return false;
    }

    /**
     * Gets the button layout for the base n mode
     */
    @Override
    protected ButtonLayout getButtonLayout() {
        // Delegates to fixExpression, which supplies the layout.
        return fixExpression();
    }

    @Override
    public boolean alphaLogN() {
        return false;
    }

    @Override
    public boolean shiftOpenParentheses() {
        return false;
    }

    @Override
    public boolean pressLn() {
        return this.applyBase(this.base, NumberBase.OCTAL);
    }

    @Override
    public boolean pressLog10() {
        return this.applyBase(this.base, NumberBase.BINARY);
    }

    @Override
    public boolean alphaSToD() {
        return false;
    }

    @Override
    public boolean pressLogN() {
        return false;
    }

    @Override
    public boolean alphaEng() {
        return false;
    }

    @Override
    public boolean alphaExp() {
        return false;
    }

    @Override
    public boolean shiftFrac() {
        return false;
    }

    @Override
    public boolean shiftReciprocal() {
        return false;
    }

    @Override
    public void onNoOp() {

    }

    /**
     * Inserts the hex digit B
     */
    @Override
    public boolean refreshDisplay() {
        // Inserts B through alphaDegree, so it follows the same base check.
        return this.alphaDegree();
    }

    @Override
    public boolean shiftAdd() {
        return false;
    }

    @Override
    public boolean shiftSubtract() {
        return false;
    }

    @Override
    public boolean shiftMultiply() {
        return false;
    }

    @Override
    public boolean shiftDefinedIntegrate() {
        return false;
    }

    @Override
    public boolean shiftPower() {
        // Calls the parent's pressPower rather than this class's, so shift-power keeps the
        // parent's behaviour, while plain power converts to hexadecimal.
        return super.pressPower();
    }

    @Override
    public boolean shiftLogN() {
        return false;
    }

    @Override
    public boolean pressNeg() {
        // The negation key inserts hex digit A through alphaNeg.
        return this.alphaNeg();
    }

    @Override
    public boolean shiftEng() {
        return false;
    }

    @Override
    public boolean shiftDivide() {
        return false;
    }

    @Override
    protected void refreshState() {
        // Every digit path, whether it inserts or rejects, ends here, so each key press starts one
        // evaluateAsync for the preview.
        super.refreshState();
        this.recalculate();
    }

    @Override
    public void refreshButtons() {
        super.refreshButtons();
        // The label has the form of the base name followed by the bit count in parentheses, taken
        // from the current bitSize field.
        this.display.setModeLabel(this.base.name() + "(" + bitSize.getBits() + " bits)");
    }

    public boolean advanceCursor() {
        this.display.clearSelection();
        appendItems(new Token[]{});
        return false;
    }

    public void getItemBeforeCursor() {
        this.display.clearSelection();
        appendItems(new Token[]{});
    }

    public boolean onEvaluateAZ() {
        this.display.clearSelection();
        appendItems(new Token[]{});
        return false;
    }

    /**
     * Restores the base and the bit size from the saved state
     */
    @Override
    public void restoreState(Bundle inState) {
        super.restoreState(inState);
        // Nothing changes unless a base was saved. If base is valid but bitsize is missing or
        // unknown, valueOf throws after base has been set, so the base is restored and the
        // previous bitSize stays.
        if (inState.containsKey("base")) {
            try {
                this.base = NumberBase.valueOf(inState.getString("base"));

                this.bitSize = NumberBase.BitSize.valueOf(inState.getString("bitsize"));
            } catch (Exception e) {

            }
        }

    }

    @Override
    public boolean pressExp() {
        return false;
    }

    @Override
    public boolean shiftOne(View view) {
        return false;
    }

    @Override
    public boolean toggleFraction() {
        this.display.clearSelection();
        appendItems(new Token[]{});
        return false;
    }

    @Override
    public boolean shiftFive(View v) {
        return false;
    }

    /**
     * Inserts the digit 1 when the current base allows it
     */
    @Override
    public boolean pressOne() {
        // Each digit key from 0 to 9 inserts only when the current base accepts that character.
        // Otherwise it refreshes and returns false, the same as the hex keys.
        if (!this.base.accepts('1')) {
            refreshState();
            return false;
        }
        return super.pressOne();
    }

    @Override
    public boolean pressHyp(View view) {
        // Inserts C through alphaHyp and ignores its result.
        alphaHyp();
        return false;
    }

    @Override
    public boolean pressTwo() {
        if (!this.base.accepts('2')) {
            refreshState();
            return false;
        }
        return super.pressTwo();
    }

    @Override
    public boolean shiftFour(View view) {
        return false;
    }

    @Override
    public boolean pressThree() {

        if (!this.base.accepts('3')) {
            refreshState();
            return false;
        }
        return super.pressThree();
    }

    @Override
    public boolean shiftThree(View v) {
        // A new KeypadHandler is made on each press, with this listener and the presenter, to
        // handle the view.
        new KeypadHandler(this, this.presenter).handleClick(v);
        return false;
    }

    @Override
    public boolean pressFour() {

        if (!this.base.accepts('4')) {
            refreshState();
            return false;
        }
        return super.pressFour();
    }

    @Override
    public boolean pressFive() {

        if (!this.base.accepts('5')) {
            refreshState();
            return false;
        }
        return super.pressFive();
    }

    @Override
    public boolean pressSix() {

        if (!this.base.accepts('6')) {
            refreshState();
            return false;
        }
        return super.pressSix();
    }

    @Override
    public boolean pressSeven() {

        if (!this.base.accepts('7')) {
            refreshState();
            return false;
        }
        return super.pressSeven();
    }

    @Override
    public boolean pressEight() {

        if (!this.base.accepts('8')) {
            refreshState();
            return false;
        }
        return super.pressEight();
    }

    /**
     * Inserts the digit 9 when the current base allows it
     */
    @Override
    public boolean pressNine() {

        if (!this.base.accepts('9')) {
            refreshState();
            return false;
        }
        return super.pressNine();
    }

    /**
     * Inserts the digit 0 when the current base allows it
     */
    @Override
    public boolean pressZero() {

        if (!this.base.accepts('0')) {
            refreshState();
            return false;
        }
        return super.pressZero();
    }

    @Override
    public boolean shiftSquare() {
        // Shift-square uses the parent's square, while plain square converts to decimal.
        return super.pressSquare();
    }

    @Override
    public boolean shiftLog10() {
        return false;
    }

    @Override
    public boolean pressReciprocal() {
        return false;
    }

    @Override
    public boolean shiftSqrt() {
        // Shift-sqrt uses the parent's pressSqrt, while plain pressSqrt returns false here.
        return super.pressSqrt();
    }

    /**
     * Inserts the hex digit D
     */
    @Override
    public boolean pressSin() {
        // The sin, cos and tan keys insert D, E and F through the matching alpha methods.
        return this.alphaSin();
    }

    @Override
    public boolean pressCos() {
        return this.alphaCos();
    }

    @Override
    public boolean pressTan() {
        return this.alphaTan();
    }

    @Override
    public boolean shiftSin() {
        return false;
    }

    @Override
    public boolean shiftCos() {
        return false;
    }

    @Override
    public boolean shiftTan() {
        return false;
    }

    @Override
    public boolean shiftHyp() {
        return false;
    }

    @Override
    public boolean shiftNeg() {
        return false;
    }

    @Override
    public boolean pressEng() {
        // The eng key inserts the operator from OperatorFactory.createAnd at the usual insertion
        // point, which is why isCalculatorButton lists btn_eng.
        appendItem(OperatorFactory.createAnd());
        return false;
    }
}
