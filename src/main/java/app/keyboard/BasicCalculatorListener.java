/*
 * Turns key presses into edits of a token list and hands "=" to the presenter. Each key types
 * tokens at the cursor read from the display, clamped to the list length. After a result is shown,
 * the next typed token starts a new list, and an operator typed first is prefixed with Ans.
 * Evaluation goes through presenter.evaluate, and its callback shows the result, keeps it as
 * lastResult and stores it in Ans. SHIFT, ALPHA, STO and RCL are kept in buttonMode and rcl, while
 * hyp is a separate flag. Call attachPresenter first: several paths use presenter or display
 * without a null check.
 */
package app.keyboard;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import java.math.BigDecimal;

import app.CalculatorSettings;
import app.calc.result.BaseResult;
import app.calc.result.EvalResult;
import app.config.AngleUnit;
import app.config.EvaluateConfig;
import app.data.history.CalculationResult;
import app.display.ButtonState;
import app.display.DisplayState;
import app.calc.syntax.TokenType;
import app.math.token.Token;
import app.mode.ButtonLayout;
import app.calc.syntax.token.SeparatorFactory;
import app.mode.ModeType;
import app.startup.CalcCallbacks.EvalCallback;
import app.output.ResultFormatter;
import app.storage.history.HistoryNavigator;
import calc.operator.ComparisonOperators;
import calc.operator.CompoundItem;
import calc.operator.OperatorFactory;
import calc.operator.PostfixOperator;
import calc.tokens.ConstantNode;
import calc.tokens.DigitFactory;
import calc.widget.button.ButtonMode;
import calc.widget.button.CalcButton;
import calculator.presenter.CalculatorContract;
import com.tool.calculator.casio.fx991.es.plus.R;
import expr.functions.FunctionFactory;
import expr.functions.FunctionToken;
import expressions.ExpressionList;
import formula.token.TokenFactory;
import math.editor.ExprFormatter;
import math.expr.BooleanLabels;
import math.expr.FunctionRegistry;
import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * Key handler of a calculator mode: each key types its tokens into the expression at the
 * display's cursor, and "=" evaluates the expression through the presenter.
 */
public class BasicCalculatorListener<D extends CalculatorContract.CalculatorView, P extends CalculatorContract.CalculatorPresenter>
        implements Calculator {
    /**
     * Bundle key under which saveState(Bundle) keeps the expression; restoreState(Bundle) reads
     * the same key.
     */
    private static final String KEY_EXPRESSION = "BasicCalculatorListener.expression";
    /**
     * Set by attachPresenter and null before it; display is the presenter's view cast to D.
     */
    protected P presenter;
    protected D display;
    /**
     * The tokens being typed. restoreState(Bundle) can replace this list, so a reference kept
     * elsewhere can go stale.
     */
    protected ExpressionList expression = new ExpressionList();
    /**
     * The result that ENG and STO act on. It is set by evaluation, by RCL and by a history step,
     * and AC clears it.
     */
    protected EvalResult lastResult;
    protected ButtonMode buttonMode = ButtonMode.NORMAL;
    /**
     * While true, the next inserted token clears the expression first and pressDelete does
     * nothing.
     */
    protected boolean showingResult;
    /**
     * Toggled by the HYP key. While set, the sin, cos and tan keys and their SHIFT forms type the
     * hyperbolic functions. resetModes clears it.
     */
    protected boolean hyp;
    /** RCL was pressed: the next variable key shows that variable's value. */
    protected boolean rcl;
    /**
     * engSteps counts ENG presses for the result held in engResult. When lastResult becomes a
     * different object, the count restarts at 0.
     */
    private EvalResult engResult;
    private int engSteps;
    /**
     * Set when a result is applied and cleared by the next inserted tokens or AC. Only the first
     * key after a result can go on from Ans.
     */
    private boolean goOnFromAns;
    protected DisplayState displayState = DisplayState.NORMAL;

    /** NORMAL while the input is edited; any other state shows a result. */
    @Override
    public void setDisplayState(DisplayState state) {
        displayState = state;
        showingResult = state != DisplayState.NORMAL;
    }

    protected void showUnsupportedMessage() {
        // Nothing is shown while no view is attached.
        if (display != null) display.showMessageRes(R.string.operation_is_not_supported);
    }
    private HistoryNavigator<CalculationResult> history;

    public P getPresenter() {
        return presenter;
    }

    public D getView() {
        return display;
    }

    /** The saved calculations, read once the presenter gives a context. */
    protected HistoryNavigator<CalculationResult> getHistory() {
        // Created once, on the first call after a presenter is attached; before that it returns
        // null.
        if (history == null && presenter != null) history = new HistoryNavigator<>(presenter.getActivity());
        return history;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attachPresenter(CalculatorContract.CalculatorPresenter presenter) {
        this.presenter = (P) presenter;
        this.display = presenter == null ? null : (D) presenter.getView();
        // Re-shows the current expression, so a newly attached view displays the input already
        // typed.
        if (display != null) refreshState();
    }

    /** The graph key plots the input through the mode's option hook. */
    @Override
    public boolean handleClick(View view) {
        // The graph key is checked first, so it neither resets modes nor refreshes the status bar.
        if (view.getId() == R.id.btn_graph) return onOptionPressed();
        // A press on a CalcButton whose isActive() is false clears SHIFT, ALPHA, STO, RCL and hyp.
        // Other views keep the modes.
        if (view instanceof CalcButton && !((CalcButton) view).isActive()) resetModes();
        // Runs after the reset, so the keypad and status bar show the mode that now applies.
        refreshButtons();
        return false;
    }

    protected void resetModes() {
        buttonMode = ButtonMode.NORMAL;
        hyp = false;
        rcl = false;
    }

    /** The status bar; M lights while the memory holds a value other than 0. */
    protected void refreshButtons() {
        if (presenter != null && presenter.getKeypad() != null) presenter.getKeypad().setButtonMode(buttonMode);
        // The third flag lights STO only when RCL is not also set. The memory flag is off when the
        // registry text is "" or "0", and on for "12". The history flag needs at least one saved
        // entry.
        if (display != null) display.updateStatus(new ButtonState(buttonMode == ButtonMode.SHIFT,
                buttonMode == ButtonMode.ALPHA, buttonMode == ButtonMode.STORE && !rcl, rcl,
                !ExprFormatter.toText(FunctionRegistry.getRegistry().getEntries()).matches("0?"),
                getHistory() != null && getHistory().size() > 0, false, getButtonLayout()));
    }

    protected boolean isShowingResult() {
        return showingResult;
    }

    protected boolean isShiftActive() {
        return buttonMode == ButtonMode.SHIFT;
    }

    /** Sets what the display shows: the input being typed, or a result. */
    protected void attachPresenter(DisplayState state) {
        // Only changes the display state; neither presenter nor display is touched.
        setDisplayState(state);
    }

    /** The result becomes Ans: an operator typed first then goes on from it. */
    protected void applyResult(EvalResult result) {
        // The whole result expression goes into the "Ans" variable, which pressAns and the go-on
        // rule later type.
        FunctionRegistry.getVariable("Ans").store(result.getExpression());
        goOnFromAns = true;
    }

    protected void showCannotConvert() {
        // Assumes a view is attached.
        display.showMessageRes(R.string.msg_cannot_convert);
    }

    protected boolean isCalculatorButton(int id) {
        // Looks the id up in the activity's views. It is false before a presenter is attached or
        // when the view is not a CalcButton.
        return presenter != null && presenter.getActivity().findViewById(id) instanceof CalcButton;
    }

    /** Empties the result line before new input. */
    protected void initializeEmptyExpression() {
        display.showEvalPreview(new ExpressionList());
    }

    /**
     * Unlike onClearPressed, this leaves the output line and goOnFromAns as they are.
     */
    protected void clearAndReset() {
        expression.clear();
        lastResult = null;
        refreshState();
    }

    public boolean supportsCopy() {
        return false;
    }

    public boolean supportsPaste() {
        return false;
    }

    public boolean supportsSave() {
        return false;
    }

    public boolean onSettingsPressed() {
        return false;
    }

    protected void setLastResult(EvalResult result) {
        lastResult = result;
    }

    protected EvaluateConfig getFormatSettings() {
        // Needs an attached presenter.
        return presenter.getCalculator();
    }

    protected void showResult(EvalResult result) {
        display.showEvalPreview(result);
        showingResult = true;
    }

    protected ButtonLayout getButtonLayout() {
        // Default layout. getButtonMode and the status bar read it through this method, so
        // overriding it changes both.
        return ModeType.COMPUTE;
    }

    @Override
    public ButtonLayout getButtonMode() {
        return getButtonLayout();
    }

    /** Shows the expression and puts the cursor at the given index. */
    private void show(int cursor) {
        // Without a view there is nothing to show; the expression itself is still edited.
        if (display == null) return;
        display.setExpression(expression);
        display.setCursorIndex2(cursor);
    }

    private int cursor() {
        // Clamped because the display may hold a cursor beyond a list that has shrunk. For
        // example, a size of 3 and a display cursor of 5 give 3. With no view, the cursor is the
        // end of the list.
        return display == null ? expression.size() : Math.min(display.getCursorIndex2(), expression.size());
    }

    /** Called after each change of the expression. */
    protected void refreshState() {
        // Any edit means the display shows input again, so the result flag drops.
        showingResult = false;
        show(cursor());
    }

    protected void appendItem(Token token) {
        appendItems(token);
    }

    @Override
    public void appendItems(Token... tokens) {
        insertTokens(tokens);
    }

    @Override
    public void insertTokens(Token[] tokens) {
        // show(0) moves the display cursor to the start, so the cursor() read below returns 0 for
        // the new expression.
        if (showingResult) {
            expression.clear();
            show(0);
        }
        int cursor = cursor();
        // A template leaves the cursor after its empty block: the first key typed fills it.
        if (cursor > 0 && expression.get(cursor - 1).getTokenType() == TokenType.EMPTY_BLOCK) expression.remove(--cursor);
        // An operator typed first after a result goes on from Ans, a postfix one (x!, %) too.
        if (goOnFromAns && expression.isEmpty() && tokens.length > 0 && (tokens[0] instanceof CompoundItem || tokens[0] instanceof PostfixOperator)) {
            // After "2+3=" gives 5, pressing × produces "Ans ×". The cursor is advanced past Ans
            // so the typed tokens follow it.
            expression.add(cursor++, FunctionRegistry.getVariable("Ans"));
        }
        // Cleared even when Ans was not inserted, so a digit typed first starts a fresh number and
        // a later operator does not pick up Ans.
        goOnFromAns = false;
        // Tokens keep their order at the cursor. For [1, 2] with cursor 1, inserting + gives [1,
        // +, 2] with the cursor at 2.
        for (int i = 0; i < tokens.length; i++) expression.add(cursor + i, tokens[i]);
        show(cursor + tokens.length);
        // Shows the list again at the same cursor and clears showingResult.
        refreshState();
    }

    @Override
    public void appendExpression(ExpressionList tokens) {
        // A null list is ignored. The tokens go in as one block, so a result leaves the cursor
        // after its last token.
        if (tokens != null) insertTokens(tokens.toArray(new Token[0]));
    }

    /** A function with its opening bracket. */
    private boolean function(Token function) {
        // A function and its opening bracket. pressDelete removes the pair together when the
        // bracket is deleted.
        appendItems(function, TokenFactory.openParenthesis());
        return false;
    }

    private boolean typeText(String text) {
        // The text is parsed into tokens before typing, for keys that have no token factory, such
        // as π.
        appendExpression(ExprFormatter.parse(text));
        return false;
    }

    private boolean type(Token... tokens) {
        appendItems(tokens);
        return false;
    }

    /** ALPHA on a variable key types the variable; in STORE mode the last result is stored in it, after RCL its value is shown. */
    private boolean variable(String name) {
        if (buttonMode == ButtonMode.STORE) {
            if (rcl) {
                // The recalled value is shown as the result that ENG acts on and becomes Ans, which an
                // operator then goes on from; a variable that holds nothing leaves both as they were.
                ExpressionList value = FunctionRegistry.getVariable(name).compile();
                // An empty variable returns before any state changes, so the display and Ans stay
                // as they were.
                if (value.isEmpty()) return false;
                display.showEvalPreview(value);
                setDisplayState(DisplayState.EVAL_RESULT);
                lastResult = new BaseResult(value);
                applyResult(lastResult);
            } else if (lastResult != null) FunctionRegistry.getVariable(name).assign(lastResult.getExpression());
            return false;
        }
        // Outside STORE mode the variable itself is typed as a token, to be read when the
        // expression is evaluated.
        return type(FunctionRegistry.getVariable(name));
    }

    @Override
    public EvalResult getResult() {
        return lastResult;
    }

    @Override
    public boolean canMoveCursorLeft() {
        // Uses the clamped cursor, so a stale display cursor past the end still answers correctly.
        return cursor() > 0;
    }

    @Override
    public void notifyInputChanged() {
        refreshState();
    }

    @Override
    public ExpressionList getExpression() {
        return expression;
    }

    @Override
    public void saveState(SharedPreferences.Editor editor) {
    }

    @Override
    public void restoreState(SharedPreferences preferences) {
    }

    @Override
    public void saveState(Bundle outState) {
        // The whole token list is stored as a Serializable under KEY_EXPRESSION.
        outState.putSerializable(KEY_EXPRESSION, expression);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        Object saved = savedInstanceState.getSerializable(KEY_EXPRESSION);
        // A missing or different object under the key leaves the current expression untouched.
        if (saved instanceof ExpressionList) {
            expression = (ExpressionList) saved;
            refreshState();
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        // Shows the mode, memory and history indicators again on return.
        refreshButtons();
    }

    @Override
    public void refresh() {
        refreshState();
    }

    @Override
    public void onPreferenceChanged(SharedPreferences preferences, String key) {
    }

    /** A function comes with its opening bracket, as the function keys type it. */
    @Override
    public void pressToken(Token token) {
        if (token instanceof FunctionToken) function(token);
        else type(token);
    }

    /** A vector of the given size. */
    @Override
    public void pressCode(int code) {
        // The code is taken as a vector size and typed through onOrientationChanged.
        onOrientationChanged(code);
    }

    /** A matrix of the given rows and columns. */
    @Override
    public void pressPair(int rows, int columns) {
        // Forwarded to onDimensionsChanged, which types a matrix of that shape at the cursor.
        onDimensionsChanged(rows, columns);
    }

    public void onOrientationChanged(int size) {
        // The template goes in at the cursor like any other token block.
        appendExpression(FunctionFactory.createVector(size));
    }

    public void onDimensionsChanged(int rows, int columns) {
        appendExpression(FunctionFactory.createMatrix(rows, columns));
    }

    @Override
    public void selectStatButton(View view) {
    }

    @Override
    public void selectMatrixButton(View view) {
    }

    @Override
    public void selectVectorButton(View view) {
    }

    @Override
    public void toggleSign() {
        // The negation always goes at the start of the expression, wherever the cursor is.
        expression.add(0, OperatorFactory.createNegation());
        // The cursor moves one step so it stays on the same token: for "23" with the cursor at 2,
        // the result is "-23" with the cursor at 3. refreshState is not called, so showingResult
        // keeps its value.
        show(cursor() + 1);
    }

    @Override
    public boolean toggleSToD() {
        return toggleFraction();
    }

    @Override
    public boolean evaluate(EvalCallback... callbacks) {
        return evaluateNext(callbacks);
    }

    /** Evaluates the expression; given callbacks take the result instead of the display. */
    public boolean evaluateNext(final EvalCallback... callbacks) {
        // Returns false and sends nothing when no presenter is attached or nothing has been typed.
        if (presenter == null || expression.isEmpty()) return false;
        presenter.evaluate(expression, new EvalCallback() {
            @Override
            public void onResult(EvalResult result) {
                // When callbacks are given, only they see the result; the display, lastResult and
                // Ans stay untouched.
                for (EvalCallback callback : callbacks) callback.onResult(result);
                if (callbacks.length > 0) return;
                // Order: show the result, hide progress, keep it for ENG and STO, store it as Ans,
                // then run the onResultReady hook.
                showResult(result);
                display.hideProgress();
                setLastResult(result);
                applyResult(result);
                onResultReady(result);
            }

            @Override
            public void onError(Exception e) {
                for (EvalCallback callback : callbacks) callback.onError(e);
                // Without callbacks, the presenter shows the error after progress is hidden.
                if (callbacks.length > 0) return;
                display.hideProgress();
                presenter.handleException(e);
            }
        });
        // True only means the expression was handed to the presenter, not that it evaluated
        // without error.
        return true;
    }

    public void onResultReady(EvalResult result) {
    }

    /** AC clears the input and what the output shows, a result or an error. */
    public boolean onClearPressed() {
        // The input is emptied and the output line blanked. goOnFromAns is cleared so the next
        // operator does not prefix Ans.
        expression.clear();
        lastResult = null;
        show(0);
        if (display != null) initializeEmptyExpression();
        showingResult = false;
        goOnFromAns = false;
        return false;
    }

    public boolean onResetPressed() {
        // Every variable listed in NAMES is set to an empty expression, after which the usual AC
        // steps run.
        for (String name : FunctionRegistry.NAMES) FunctionRegistry.getVariable(name).assign(new ExpressionList());
        return onClearPressed();
    }

    /** The modes' own keys; the plain handler has none. */
    public boolean supportsSolve() {
        return false;
    }

    public boolean supportsEquation() {
        return false;
    }

    public boolean supportsMatrix() {
        // Evaluates the current expression; the CALC key reaches it through pressCalc.
        return evaluateNext();
    }

    public void showComputeModeOnly() {
    }

    public boolean rejectComputeModeOnly() {
        return false;
    }

    public boolean supportsComplex() {
        return false;
    }

    public boolean onOptionPressed() {
        return false;
    }

    public boolean refreshDisplay() {
        return false;
    }

    public boolean toggleFraction() {
        return false;
    }

    public void onNoOp() {
    }

    public void onDisplayReady() {
        // Reached through shiftDefinedIntegrate and types the derivative function with its
        // bracket.
        function(FunctionFactory.createDerivative());
    }

    public void onDisplayPause() {
        // Reached through pressDefinedIntegrate and types the integral function with its bracket.
        function(FunctionFactory.createIntegrate());
    }

    @Override public boolean pressShift() {
        // SHIFT twice returns to NORMAL, while SHIFT from ALPHA or STORE switches to SHIFT. Mode
        // keys return true, whereas typing keys return false.
        buttonMode = buttonMode == ButtonMode.SHIFT ? ButtonMode.NORMAL : ButtonMode.SHIFT;
        return true;
    }

    @Override public boolean pressAlpha() {
        buttonMode = buttonMode == ButtonMode.ALPHA ? ButtonMode.NORMAL : ButtonMode.ALPHA;
        return true;
    }

    @Override public boolean pressHyp(View view) {
        hyp = !hyp;
        return true;
    }

    @Override public boolean shiftRcl() {
        // STORE without setting rcl, so the next variable key stores lastResult instead of showing
        // the variable's value.
        buttonMode = ButtonMode.STORE;
        return true;
    }

    @Override public boolean pressDelete() {
        int cursor = cursor();
        // Nothing is deleted while a result is shown or at the start of the input.
        if (showingResult || cursor == 0) return false;
        // Deletes the token before the cursor. For [sin, (, x] with the cursor at 3, x goes first,
        // leaving the cursor at 2. The next press removes "(" and then sin, leaving the cursor at
        // 0.
        Token removed = expression.remove(--cursor);
        // A function goes with the opening bracket that its key typed after it.
        if (removed.getTokenType() == TokenType.B_PARENTHESES_OPEN && cursor > 0
                && expression.get(cursor - 1) instanceof FunctionToken) expression.remove(--cursor);
        show(cursor);
        refreshState();
        return false;
    }

    @Override public boolean pressClear() { return onClearPressed(); }
    @Override public boolean shiftClear() { return onResetPressed(); }

    /** An arrow key edits the shown input: the result no longer stands for it. */
    @Override public boolean pressLeft() {
        if (display != null) display.moveCursorLeft();
        // Clears showingResult, so the next key edits the recalled input instead of clearing it.
        setDisplayState(DisplayState.NORMAL);
        return false;
    }

    @Override public boolean pressRight() {
        if (display != null) display.moveCursorRight();
        setDisplayState(DisplayState.NORMAL);
        return false;
    }

    @Override public boolean pressUp() { return stepHistory(true); }
    @Override public boolean pressDown() { return stepHistory(false); }

    /** Shows the previous or next saved calculation: its input and its result. */
    private boolean stepHistory(boolean back) {
        HistoryNavigator<CalculationResult> history = getHistory();
        // Returns false while no view is attached or nothing has been saved.
        if (display == null || history == null || history.size() == 0) return false;
        CalculationResult entry = back ? history.getPrevious() : history.getNext();
        expression.clear();
        // The entry's input replaces the expression, and the cursor goes to its end.
        expression.addAll(entry.getInput());
        show(expression.size());
        display.showEvalPreview(entry.getOutput());
        // ENG, S⇔D and STO then work on the entry's result, not on the last one.
        setLastResult(new BaseResult(entry.getOutput()));
        // Marks a result as shown, so typing starts a new expression.
        setDisplayState(DisplayState.EVAL_RESULT);
        return true;
    }

    @Override public boolean shiftDown() { return false; }

    /** Steps the angle unit D, R, G and saves it; the status bar shows the new unit. */
    @Override public boolean pressAngleMode() {
        CalculatorSettings settings = presenter.getViewModel();
        AngleUnit unit = settings.getAngleUnit();
        // Steps degree to radian, radian to gradian, and gradian or any other unit back to degree.
        // Needs an attached presenter.
        settings.setAngleUnit(unit == AngleUnit.DEGREE ? AngleUnit.RADIAN : unit == AngleUnit.RADIAN ? AngleUnit.GRADIAN : AngleUnit.DEGREE);
        return true;
    }

    /** The next variable key shows the variable's value. */
    @Override public boolean pressRcl() {
        buttonMode = ButtonMode.STORE;
        // STORE together with rcl makes the next variable key recall a value rather than store
        // one.
        rcl = true;
        return true;
    }

    /** Shows the result in engineering notation; each further press raises the exponent by 3. */
    @Override public boolean pressEng() {
        // ENG acts only on a result that is still on screen.
        if (lastResult == null || !showingResult) return false;
        EvalResult decimal = lastResult.toDecimal(presenter.getViewModel(), presenter.getCalculator());
        // Only a result whose first shown token is a number is accepted, after conversion to
        // decimal.
        if (decimal == null || !(decimal.getDisplay().get(0) instanceof ConstantNode)) return false;
        // A new result restarts at step 0, while a repeat press on the same result keeps counting.
        if (engResult != lastResult) {
            engResult = lastResult;
            engSteps = 0;
        }
        BigDecimal value = ((ConstantNode) decimal.getDisplay().get(0)).toBigDecimal();
        // The engineering string is split at "E" into mantissa and exponent.
        String[] eng = ResultFormatter.formatEngineering(value, presenter.getViewModel().getEngDigits()).split("E");
        // The shift is 0 on the first press, then 3, 6 and so on. If the formatter gives
        // "12.345E3", the presses show 12.345E3, then 0.012345E6, then 0.000012345E9.
        int shift = 3 * engSteps++;
        display.showEvalPreview(ResultFormatter.parseScientific(new BigDecimal(eng[0]).movePointLeft(shift).toPlainString()
                + "E" + (Integer.parseInt(eng[1]) + shift)));
        return false;
    }

    /**
     * Digit and operator keys type one token each at the cursor.
     */
    @Override public boolean pressZero() { return type(DigitFactory.digitZero()); }
    @Override public boolean pressOne() { return type(DigitFactory.digitOne()); }
    @Override public boolean pressTwo() { return type(DigitFactory.digitTwo()); }
    @Override public boolean pressThree() { return type(DigitFactory.digitThree()); }
    @Override public boolean pressFour() { return type(DigitFactory.digitFour()); }
    @Override public boolean pressFive() { return type(DigitFactory.digitFive()); }
    @Override public boolean pressSix() { return type(DigitFactory.digitSix()); }
    @Override public boolean pressSeven() { return type(DigitFactory.digitSeven()); }
    @Override public boolean pressEight() { return type(DigitFactory.digitEight()); }
    @Override public boolean pressNine() { return type(DigitFactory.digitNine()); }
    @Override public boolean pressDecimalSeparator() { return type(DigitFactory.decimalPoint()); }
    @Override public boolean pressAdd() { return type(OperatorFactory.createPlus()); }
    @Override public boolean pressSubtract() { return type(OperatorFactory.createSubtract()); }
    @Override public boolean pressMultiply() { return type(OperatorFactory.createMultiply()); }
    @Override public boolean pressDivide() { return type(OperatorFactory.createDivide()); }
    @Override public boolean pressFrac() { return type(OperatorFactory.createFraction()); }
    @Override public boolean pressPower() { return type(OperatorFactory.createPower()); }
    /**
     * x² is typed as "^2", and x⁻¹ as "^", negation and "1".
     */
    @Override public boolean pressSquare() { return type(OperatorFactory.createPower(), DigitFactory.digitTwo()); }
    @Override public boolean pressReciprocal() { return type(OperatorFactory.createPower(), OperatorFactory.createNegation(), DigitFactory.digitOne()); }
    @Override public boolean pressNeg() { return type(OperatorFactory.createNegation()); }
    @Override public boolean pressExp() { return type(OperatorFactory.createExponent()); }
    @Override public boolean pressOpenParentheses() { return type(TokenFactory.openParenthesis()); }
    @Override public boolean pressClosedParentheses() { return type(TokenFactory.closeParenthesis()); }
    @Override public boolean pressAns() { return type(FunctionRegistry.getVariable("Ans")); }
    @Override public boolean pressSqrt() { return function(FunctionFactory.createSqrt()); }
    @Override public boolean pressLog10() { return function(FunctionFactory.createLog10()); }
    @Override public boolean pressLn() { return function(FunctionFactory.createLn()); }
    @Override public boolean pressLogN() { return function(FunctionFactory.createLogN()); }
    /**
     * The trig keys read hyp, which stays set until resetModes clears it.
     */
    @Override public boolean pressSin() { return function(hyp ? FunctionFactory.createSinh() : FunctionFactory.createSin()); }
    @Override public boolean pressCos() { return function(hyp ? FunctionFactory.createCosh() : FunctionFactory.createCos()); }
    @Override public boolean pressTan() { return function(hyp ? FunctionFactory.createTanh() : FunctionFactory.createTan()); }
    /**
     * These keys go through overridable hooks: CALC evaluates, M+ and S⇔D return false, and the
     * degree key calls refreshDisplay.
     */
    @Override public boolean pressCalc() { return supportsMatrix(); }
    @Override public boolean pressMPlus() { return supportsEquation(); }
    @Override public boolean pressSToD() { return toggleFraction(); }
    @Override public boolean pressDegree() { return refreshDisplay(); }
    @Override public boolean pressDefinedIntegrate() { onDisplayPause(); return false; }

    /**
     * SHIFT 1 to 5 ask the presenter to open the STAT, COMPLEX, BASE-N, MATRIX and VECTOR pages.
     */
    @Override public boolean shiftOne(View view) { return showPage(ModeType.STAT); }
    @Override public boolean shiftTwo(View view) { return showPage(ModeType.COMPLEX); }
    @Override public boolean shiftThree(View view) { return showPage(ModeType.BASE_N); }
    @Override public boolean shiftFour(View view) { return showPage(ModeType.MATRIX); }
    @Override public boolean shiftFive(View view) { return showPage(ModeType.VECTOR); }

    private boolean showPage(ModeType mode) {
        if (presenter != null) presenter.showPage(mode);
        return false;
    }

    @Override public boolean shiftSix() {
        if (presenter != null) presenter.openDocument();
        return false;
    }

    @Override public boolean shiftSeven() {
        // The constant picker gets a callback that types the chosen value at the cursor.
        if (presenter != null) presenter.openConstant(insertResult());
        return false;
    }

    @Override public boolean shiftEight() {
        if (presenter != null) presenter.openConversion(insertResult());
        return false;
    }

    /** Types the chosen value at the cursor. */
    private EvalCallback insertResult() {
        // Unlike evaluateNext, this callback only inserts the value; lastResult and Ans stay as
        // they were.
        return new EvalCallback() {
            @Override
            public void onResult(EvalResult result) {
                appendExpression(result.getExpression());
            }

            @Override
            public void onError(Exception e) {
                presenter.handleException(e);
            }
        };
    }

    @Override public boolean shiftNine() { return false; }
    @Override public boolean shiftAdd() { return function(FunctionFactory.createPol()); }
    @Override public boolean shiftSubtract() { return function(FunctionFactory.createRec()); }
    @Override public boolean shiftMultiply() { return type(OperatorFactory.createPermutation()); }
    @Override public boolean shiftDivide() { return type(OperatorFactory.createCombination()); }
    @Override public boolean shiftFrac() { return type(OperatorFactory.createMod()); }
    @Override public boolean shiftPower() { return function(FunctionFactory.createISurd()); }
    /**
     * x³ is typed as "^3", and the cube root as "^(1/3)" after the operand.
     */
    @Override public boolean shiftSquare() { return type(OperatorFactory.createPower(), DigitFactory.digitThree()); }
    @Override public boolean shiftReciprocal() { return type(OperatorFactory.createFactorial()); }
    @Override public boolean shiftSqrt() { return type(OperatorFactory.createPower(), TokenFactory.openParenthesis(), DigitFactory.digitOne(), OperatorFactory.createDivide(), DigitFactory.digitThree(), TokenFactory.closeParenthesis()); }
    /**
     * 10^x is typed as "10^", so the exponent typed next follows the power operator.
     */
    @Override public boolean shiftLog10() { return type(DigitFactory.digitOne(), DigitFactory.digitZero(), OperatorFactory.createPower()); }
    /**
     * e^x is typed as e followed by the power operator from pressPower.
     */
    @Override public boolean shiftLn() { type(BooleanLabels.euler()); return pressPower(); }
    @Override public boolean shiftLogN() { return function(FunctionFactory.createSum()); }
    @Override public boolean shiftNeg() { return type(OperatorFactory.createPolar()); }
    /**
     * π is typed by parsing the text "π" into its token.
     */
    @Override public boolean shiftExp() { return typeText("π"); }
    @Override public boolean shiftOpenParentheses() { return type(OperatorFactory.createPercent()); }
    @Override public boolean shiftClosedParentheses() { return type(SeparatorFactory.createTermSeparator()); }
    @Override public boolean shiftHyp() { return function(FunctionFactory.createAbs()); }
    @Override public boolean shiftSin() { return function(hyp ? FunctionFactory.createArcSinh() : FunctionFactory.createArcSin()); }
    @Override public boolean shiftCos() { return function(hyp ? FunctionFactory.createArcCosh() : FunctionFactory.createArcCos()); }
    @Override public boolean shiftTan() { return function(hyp ? FunctionFactory.createArcTanh() : FunctionFactory.createArcTan()); }
    @Override public boolean shiftEng() { return type(BooleanLabels.imaginaryUnit()); }
    @Override public boolean shiftDecimalSeparator() { return type(FunctionFactory.createRandomReal()); }
    @Override public boolean shiftCalc() { showComputeModeOnly(); return false; }
    @Override public boolean shiftMPlus() { return supportsSolve(); }
    @Override public boolean shiftSToD() { return function(FunctionFactory.createMixedFraction()); }
    @Override public boolean shiftDegree() { return rejectComputeModeOnly(); }
    @Override public boolean shiftDefinedIntegrate() { onDisplayReady(); return false; }

    @Override public boolean alphaAdd() { return function(FunctionFactory.createCeil()); }
    @Override public boolean alphaSubtract() { return function(FunctionFactory.createFloor()); }
    @Override public boolean alphaMultiply() { return function(FunctionFactory.createGcd()); }
    @Override public boolean alphaDivide() { return function(FunctionFactory.createLcm()); }
    @Override public boolean alphaFrac() { return type(OperatorFactory.createQuotient()); }
    @Override public boolean alphaLogN() { return function(FunctionFactory.createProduct()); }
    @Override public boolean alphaOpenParentheses() { return function(FunctionFactory.createArcCot()); }
    @Override public boolean alphaEng() { return function(FunctionFactory.createCot()); }
    @Override public boolean alphaDecimalSeparator() { return function(FunctionFactory.createRandomInt()); }
    @Override public boolean alphaExp() { return type(BooleanLabels.euler()); }
    @Override public boolean alphaNine() { return type(BooleanLabels.infinity()); }
    /**
     * PreAns is typed as a variable token, like Ans.
     */
    @Override public boolean alphaAns() { return type(FunctionRegistry.getVariable("PreAns")); }
    @Override public boolean alphaCalc() { return type(ComparisonOperators.equalToken()); }
    @Override public boolean alphaDefinedIntegrate() { onNoOp(); return false; }
    /**
     * Variable keys type the variable, or store or recall it while STORE mode is on.
     */
    @Override public boolean alphaSToD() { return variable("y"); }
    @Override public boolean alphaClosedParentheses() { return variable("x"); }
    @Override public boolean alphaNeg() { return variable("A"); }
    @Override public boolean alphaDegree() { return variable("B"); }
    @Override public boolean alphaHyp() { return variable("C"); }
    @Override public boolean alphaSin() { return variable("D"); }
    @Override public boolean alphaCos() { return variable("E"); }
    @Override public boolean alphaTan() { return variable("F"); }
    @Override public boolean alphaMPlus() { return variable("M"); }
    /**
     * This key types nothing and changes no mode.
     */
    @Override public boolean alphaRcl() { return false; }
}
