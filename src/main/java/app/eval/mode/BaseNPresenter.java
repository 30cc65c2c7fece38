package app.eval.mode;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import calculator.presenter.CalculatorContract;
import app.calc.result.EvalResult;
import calc.tokens.DigitFactory;
import app.calc.syntax.operator.OperatorFactory;
import app.database.CalculationResult;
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

        if ((this.expression.size() == 0 || showKeyboard) && this.getHistory() != null && this.getHistory().size() > 0) {
            CalculationResult result;
            if (buttonId == R.id.btn_down) {
                result = this.getHistory().getNext();
            } else if (buttonId == R.id.btn_up) {
                result = this.getHistory().getPrevious();
            } else {
                return false;
            }
            this.display.setExpression(result.getExpression());
            this.display.setCursor(result.getCursor());
            this.display.setEditable(false);
            this.appendExpression(result.getExpression());

            setDisplayState(DisplayState.EVAL_RESULT);

            return true;
        }
        return false;
    }

    /**
     * Re-evaluates the current expression in the current base and shows the result
     */
    private void recalculate() {

        this.presenter.evaluateAsync(this.expression, this.base, this.base, new CalcCallbacks.EvalCallback() {
            @Override
            public void onResult(EvalResult result) {
                BaseNPresenter.this.display.setResult(result);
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
                    this.display.setCursorPosition(this.expression.size());
                    this.display.setEditable(true);
                    this.display.clearSelection();
                    this.display.resetExpression(new ExpressionList());
                    this.setDisplayState(DisplayState.NORMAL);
                    return true;
                case R.id.btn_right:
                    this.display.setCursorPosition(0);
                    this.display.setEditable(true);
                    this.display.clearSelection();
                    this.display.resetExpression(new ExpressionList());
                    this.setDisplayState(DisplayState.NORMAL);
                    return true;
                case R.id.btn_rcl:
                    break;
                default:
                    this.display.setEditable(true);
                    this.initializeEmptyExpression();
                    this.clearAndReset();
            }
        } else {
            this.initializeEmptyExpression();
            this.expression.clear();
        }
        this.setDisplayState(DisplayState.NORMAL);
        return false;
    }


    @Override
    public void enterStoreMode() {
    }

    @Override
    public boolean supportsSolve() {
        clearSelectionIfNeeded();
        appendItems(new Token[]{});
        return false;
    }

    @Override
    public boolean supportsEquation() {
        clearSelectionIfNeeded();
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
        appendItem(OperatorFactory.newComplexOperator());
        return false;
    }

    @Override
    public void insertDialogResult() {

    }

    @Override
    public void insertDialogItem() {

    }

    /**
     * Inserts the hex digit A at the cursor when the current base allows it
     */
    @Override
    public boolean insertPi() {

        if (!this.base.accepts('A')) {
            refreshState();
            return false;
        }

        int index = this.display.getCursorPosition();
        this.expression.add(index, DigitFactory.digitA());
        this.display.setCursorPosition(this.display.getCursorPosition() + 1);

        refreshState();

        return false;
    }

    /**
     * Inserts the hex digit B at the cursor when the current base allows it
     */
    @Override
    public boolean insertE() {

        if (!this.base.accepts('B')) {
            refreshState();
            return false;
        }

        int index = this.display.getCursorPosition();
        this.expression.add(index, DigitFactory.digitB());
        this.display.setCursorPosition(this.display.getCursorPosition() + 1);

        refreshState();

        return false;
    }

    /**
     * Inserts the hex digit C at the cursor when the current base allows it
     */
    @Override
    public boolean insertImaginary() {

        if (!this.base.accepts('C')) {
            refreshState();
            return false;
        }

        int index = this.display.getCursorPosition();
        this.expression.add(index, DigitFactory.digitC());
        this.display.setCursorPosition(this.display.getCursorPosition() + 1);

        refreshState();

        return false;
    }

    /**
     * Inserts the hex digit D at the cursor when the current base allows it
     */
    @Override
    public boolean insertRandom() {

        if (!this.base.accepts('D')) {
            refreshState();
            return false;
        }

        int index = this.display.getCursorPosition();
        this.expression.add(index, DigitFactory.digitD());
        this.display.setCursorPosition(this.display.getCursorPosition() + 1);

        refreshState();
        return false;
    }

    /**
     * Inserts the hex digit E at the cursor when the current base allows it
     */
    @Override
    public boolean insertAns() {

        if (!this.base.accepts('E')) {
            refreshState();
            return false;
        }

        int index = this.display.getCursorPosition();
        this.expression.add(index, DigitFactory.digitE());
        this.display.setCursorPosition(this.display.getCursorPosition() + 1);

        refreshState();

        return false;
    }

    /**
     * Inserts the hex digit F at the cursor when the current base allows it
     */
    @Override
    public boolean insertDegree() {

        if (!this.base.accepts('F')) {
            refreshState();
            return false;
        }

        int index = this.display.getCursorPosition();
        this.expression.add(index, DigitFactory.digitF());
        this.display.setCursorPosition(this.display.getCursorPosition() + 1);

        refreshState();
        return false;
    }

    /**
     * Inserts the X symbol
     * @return false at all times
     */
    @Override
    public boolean insertX() {
        return false;
    }

    @Override
    public void insertVariableA() {

    }

    @Override
    public void insertMatrixHead() {

    }

    @Override
    public boolean insertVectorTemplate() {
        return false;
    }

    @Override
    public void insertVariableB() {

    }

    @Override
    public void insertVariableC() {

    }

    @Override
    public void insertDigitOne() {

    }

    @Override
    public boolean insertIntegralTemplate() {
        return false;
    }

    /**
     * Converts the expression to decimal
     */
    @Override
    public boolean insertDigitZero() {
        return this.applyBase(base, NumberBase.DECIMAL);
    }

    @Override
    public boolean insertFractionBlock() {
        return false;
    }

    /**
     * Converts the expression to hexadecimal
     */
    @Override
    public boolean insertPlaceholder() {
        return this.applyBase(this.base, NumberBase.HEXADECIMAL);
    }

    /**
     * Returns the calculator mode, ModeType.BASE_N
     */
    protected CalcMode fixExpression() {
        return ModeType.BASE_N;
    }

    /**
     * Overrides the onSavePreferences to save the base for the
     * current state of the calculator mode
     */
    @Override
    public void onSavePreferences(SharedPreferences.Editor editor) {
        super.onSavePreferences(editor);
        editor.putString("base", this.base.name()).apply();
    }

    /**
     * Overrides the onLoadPreferences to load the base for the
     * current state of the calculator mode
     */
    @Override
    public void onLoadPreferences(SharedPreferences preferences) {
        super.onLoadPreferences(preferences);
        try {
            this.base = NumberBase.valueOf(preferences.getString("base", NumberBase.DECIMAL.name()));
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
        outState.putString("base", this.base.name());
        outState.putString("bitsize", this.bitSize.name());

    }

    /**
     * Check if the button with the given id is used for the base n mode
     */
    @Override
    public boolean isCalculatorButton(int id) {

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

        if (isShowingResult()) {
            if (this.showEditMenu(v)) {
                return true;
            }
        }

        if (this.stepHistory(v.getId(), false)) {
            return true;
        }

        if (v instanceof CalcButton) {
            if (!((CalcButton) v).isActive()) {
                resetModes();
            }
        } else {
            super.handleClick(v);
        }

        return false;
    }

    /**
     * Allows the user to convert between the standard number bases
     * For example from decimal to other frequently used bases
     */
    @Override
    public synchronized boolean applyBase(NumberBase inBase, NumberBase outBase) {
        try {

            this.appendExpression(this.presenter.evaluate(this.expression, inBase, outBase));

            this.display.setExpression(this.getExpression());
            this.display.setCursorPosition(this.getExpression().size());
            this.display.resetExpression(new ExpressionList());

            this.base = outBase;
            this.bitSize = this.getFormatSettings().getCustomFunctions();

            this.refreshState();

        } catch (Exception e) {
            this.getPresenter().showError(e);
        }
        return true;
    }

    /**
     * Sets the bit size for the calculator
     */
    public boolean setBitSize(NumberBase.BitSize bitSize) {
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
    public boolean evaluateWith(CalcCallbacks.EvalCallback... callback) {

        this.presenter.evaluateAsync(this.expression, this.base, this.base, new CalcCallbacks.EvalCallback() {
            @Override
            public void onResult(EvalResult result) {

                BaseNPresenter.this.display.setResult(result);
                BaseNPresenter.this.display.setEditable(false);
                BaseNPresenter.this.setLastResult(result);
                BaseNPresenter.this.applyResult(result);
                BaseNPresenter.this.onResultReady(result);

                BaseNPresenter.this.setDisplayState(DisplayState.EVAL_RESULT);

            }

            @Override
            public void onError(Exception e) {
                BaseNPresenter.this.getPresenter().showError(e);
            }
        });
        return true;
    }

    public void onRefreshA() {
        clearSelectionIfNeeded();
        appendItems(new Token[]{});
    }

    public boolean onEvaluateAB() {
        clearSelectionIfNeeded();
        appendItems(new Token[]{});
        return false;
    }

    public void onRefreshC() {
        clearSelectionIfNeeded();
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
        return fixExpression();
    }

    @Override
    public boolean insertStatTemplate() {
        return false;
    }

    @Override
    public void insertParenthesesPair() {

    }

    @Override
    public boolean insertUnitA() {
        return this.applyBase(this.base, NumberBase.OCTAL);
    }

    @Override
    public boolean insertUnitB() {
        return this.applyBase(this.base, NumberBase.BINARY);
    }

    @Override
    public boolean insertCommandY() {
        return false;
    }

    @Override
    public void insertTableTemplate() {

    }

    @Override
    public boolean insertSequenceTemplate() {
        return false;
    }

    @Override
    public void insertFunctionE() {

    }

    @Override
    public void insertBinaryOperator() {

    }

    @Override
    public void insertUnaryOperator() {

    }

    @Override
    public void onNoOp() {

    }

    /**
     * Inserts the hex digit B
     */
    @Override
    public boolean refreshDisplay() {
        return this.insertE();
    }

    @Override
    public void insertSymbolX() {

    }

    @Override
    public void insertSymbolD() {

    }

    @Override
    public void insertSymbolC() {

    }

    @Override
    public void insertDifferential() {

    }

    @Override
    public void insertDeterminantTemplate() {
        super.insertPlaceholder();
    }

    @Override
    public void insertSumSymbol() {

    }

    @Override
    public void onRootPressed() {
        this.insertPi();
    }

    @Override
    public void insertSymbolI() {

    }

    @Override
    public void insertSymbolH() {

    }

    @Override
    protected void refreshState() {
        super.refreshState();
        this.recalculate();
    }

    @Override
    public void refreshButtons() {
        super.refreshButtons();
        this.display.setModeLabel(this.base.name() + "(" + bitSize.getBits() + " bits)");
    }

    public boolean advanceCursor() {
        clearSelectionIfNeeded();
        appendItems(new Token[]{});
        return false;
    }

    public void getItemBeforeCursor() {
        clearSelectionIfNeeded();
        appendItems(new Token[]{});
    }

    public boolean onEvaluateAZ() {
        clearSelectionIfNeeded();
        appendItems(new Token[]{});
        return false;
    }

    /**
     * Restores the base and the bit size from the saved state
     */
    @Override
    public void restoreState(Bundle inState) {
        super.restoreState(inState);
        if (inState.containsKey("base")) {
            try {
                this.base = NumberBase.valueOf(inState.getString("base"));

                this.bitSize = NumberBase.BitSize.valueOf(inState.getString("bitsize"));
            } catch (Exception e) {

            }
        }

    }

    @Override
    public boolean onEnterPressed() {
        return false;
    }

    @Override
    public boolean onEditLongPress(View view) {
        return false;
    }

    @Override
    public boolean toggleFraction() {
        clearSelectionIfNeeded();
        appendItems(new Token[]{});
        return false;
    }

    @Override
    public boolean rejectVectorMode(View v) {
        return false;
    }

    /**
     * Inserts the digit 1 when the current base allows it
     */
    @Override
    public void insertFactorial() {
        if (!this.base.accepts('1')) {
            refreshState();
            return;
        }
        super.insertFactorial();
    }

    @Override
    public boolean showHyperbolicMenu(View view) {
        insertImaginary();
        return false;
    }

    @Override
    public void insertNumberB() {
        if (!this.base.accepts('2')) {
            refreshState();
            return;
        }
        super.insertNumberB();
    }

    @Override
    public boolean rejectMatrixMode(View view) {
        return false;
    }

    @Override
    public void insertNumberC() {

        if (!this.base.accepts('3')) {
            refreshState();
            return;
        }
        super.insertNumberC();
    }

    @Override
    public boolean rejectBaseMode(View v) {
        new KeypadHandler(this, this.presenter).handleClick(v);
        return false;
    }

    @Override
    public void insertNumberD() {

        if (!this.base.accepts('4')) {
            refreshState();
            return;
        }
        super.insertNumberD();
    }

    @Override
    public void insertNumberE() {

        if (!this.base.accepts('5')) {
            refreshState();
            return;
        }
        super.insertNumberE();
    }

    @Override
    public void insertNumberF() {

        if (!this.base.accepts('6')) {
            refreshState();
            return;
        }
        super.insertNumberF();
    }

    @Override
    public void insertNumberG() {

        if (!this.base.accepts('7')) {
            refreshState();
            return;
        }
        super.insertNumberG();
    }

    @Override
    public void insertNumberH() {

        if (!this.base.accepts('8')) {
            refreshState();
            return;
        }
        super.insertNumberH();
    }

    /**
     * Inserts the digit 9 when the current base allows it
     */
    @Override
    public void insertNumberJ() {

        if (!this.base.accepts('9')) {
            refreshState();
            return;
        }
        super.insertNumberJ();
    }

    /**
     * Inserts the digit 0 when the current base allows it
     */
    @Override
    public void insertNumberK() {

        if (!this.base.accepts('0')) {
            refreshState();
            return;
        }
        super.insertNumberK();
    }

    @Override
    public void insertOperatorN() {
        super.insertDigitZero();
    }

    @Override
    public void insertOperatorO() {

    }

    @Override
    public boolean insertOperatorP() {
        return false;
    }

    @Override
    public void insertOperatorQ() {
        super.insertDigitOne();
    }

    /**
     * Inserts the hex digit D
     */
    @Override
    public void insertFunctionF() {
        this.insertRandom();
    }

    @Override
    public void insertFunctionS() {
        this.insertAns();
    }

    @Override
    public void insertFunctionT() {
        this.insertDegree();
    }

    @Override
    public void insertFunctionU() {

    }

    @Override
    public void insertFunctionV() {

    }

    @Override
    public void insertFunctionW() {

    }

    @Override
    public void insertFunctionX() {

    }

    @Override
    public void insertFunctionY() {

    }

    @Override
    public boolean toggleStoreMode() {
        appendItem(OperatorFactory.newStoreOperator());
        return false;
    }
}
