package app.keyboard;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import app.calc.result.EvalResult;
import app.display.DisplayState;
import app.math.token.Token;
import app.mode.ButtonLayout;
import app.startup.CalcCallbacks;
import calculator.presenter.CalculatorContract;
import expressions.ExpressionList;

/**
 * What the keys of the keyboard reach: the key handler of the current mode. Each key method does
 * what its key does in its mode (press, SHIFT, ALPHA) and answers whether the mode stays active.
 */
public interface Calculator {
    /** Handles a click on a view of the keyboard that is not a calculator key. */
    boolean handleClick(View view);

    void attachPresenter(CalculatorContract.CalculatorPresenter presenter);

    /** The calculator mode this handler serves. */
    ButtonLayout getButtonMode();

    void saveState(SharedPreferences.Editor editor);

    void restoreState(SharedPreferences preferences);

    void saveState(Bundle outState);

    void restoreState(Bundle savedInstanceState);

    void pause();

    void resume();

    void refresh();

    /** The result shown for the current input, null when there is none. */
    EvalResult getResult();

    boolean canMoveCursorLeft();

    /** The input was replaced from outside the keys; the handler rereads it. */
    void notifyInputChanged();

    /** What the display shows: the input being typed, or a result. */
    void setDisplayState(DisplayState state);

    ExpressionList getExpression();

    void appendExpression(ExpressionList expression);

    void appendItems(Token... tokens);

    void insertTokens(Token[] tokens);

    void onPreferenceChanged(SharedPreferences preferences, String key);

    void pressToken(Token token);

    void pressCode(int code);

    void pressPair(int code1, int code2);

    void selectStatButton(View view);

    void selectMatrixButton(View view);

    void selectVectorButton(View view);

    void toggleSign();

    boolean toggleSToD();

    /** "=": evaluates the input; given callbacks take the result instead of the display. */
    boolean evaluate(CalcCallbacks.EvalCallback... callbacks);

    boolean alphaAdd();
    boolean alphaAns();
    boolean alphaCalc();
    boolean alphaClosedParentheses();
    boolean alphaCos();
    boolean alphaDecimalSeparator();
    boolean alphaDefinedIntegrate();
    boolean alphaDegree();
    boolean alphaDivide();
    boolean alphaEng();
    boolean alphaExp();
    boolean alphaFrac();
    boolean alphaHyp();
    boolean alphaLogN();
    boolean alphaMPlus();
    boolean alphaMultiply();
    boolean alphaNeg();
    boolean alphaNine();
    boolean alphaOpenParentheses();
    boolean alphaRcl();
    boolean alphaSToD();
    boolean alphaSin();
    boolean alphaSubtract();
    boolean alphaTan();
    boolean pressAdd();
    boolean pressAlpha();
    boolean pressAngleMode();
    boolean pressAns();
    boolean pressCalc();
    boolean pressClear();
    boolean pressClosedParentheses();
    boolean pressCos();
    boolean pressDecimalSeparator();
    boolean pressDefinedIntegrate();
    boolean pressDegree();
    boolean pressDelete();
    boolean pressDivide();
    boolean pressDown();
    boolean pressEight();
    boolean pressEng();
    boolean pressExp();
    boolean pressFive();
    boolean pressFour();
    boolean pressFrac();
    boolean pressHyp(View view);
    boolean pressLeft();
    boolean pressLn();
    boolean pressLog10();
    boolean pressLogN();
    boolean pressMPlus();
    boolean pressMultiply();
    boolean pressNeg();
    boolean pressNine();
    boolean pressOne();
    boolean pressOpenParentheses();
    boolean pressPower();
    boolean pressRcl();
    boolean pressReciprocal();
    boolean pressRight();
    boolean pressSToD();
    boolean pressSeven();
    boolean pressShift();
    boolean pressSin();
    boolean pressSix();
    boolean pressSqrt();
    boolean pressSquare();
    boolean pressSubtract();
    boolean pressTan();
    boolean pressThree();
    boolean pressTwo();
    boolean pressUp();
    boolean pressZero();
    boolean shiftAdd();
    boolean shiftCalc();
    boolean shiftClear();
    boolean shiftClosedParentheses();
    boolean shiftCos();
    boolean shiftDecimalSeparator();
    boolean shiftDefinedIntegrate();
    boolean shiftDegree();
    boolean shiftDivide();
    boolean shiftDown();
    boolean shiftEight();
    boolean shiftEng();
    boolean shiftExp();
    boolean shiftFive(View view);
    boolean shiftFour(View view);
    boolean shiftFrac();
    boolean shiftHyp();
    boolean shiftLn();
    boolean shiftLog10();
    boolean shiftLogN();
    boolean shiftMPlus();
    boolean shiftMultiply();
    boolean shiftNeg();
    boolean shiftNine();
    boolean shiftOne(View view);
    boolean shiftOpenParentheses();
    boolean shiftPower();
    boolean shiftRcl();
    boolean shiftReciprocal();
    boolean shiftSToD();
    boolean shiftSeven();
    boolean shiftSin();
    boolean shiftSix();
    boolean shiftSqrt();
    boolean shiftSquare();
    boolean shiftSubtract();
    boolean shiftTan();
    boolean shiftThree(View view);
    boolean shiftTwo(View view);
}
