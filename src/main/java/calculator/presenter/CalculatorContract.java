/*
 * Declares the contract between a calculator display, its keypad and the controller that joins
 * them, as three interfaces and one tag interface inside an abstract holder. The presenter class
 * in this package takes both a CalculatorView and a CalculatorCallback and passes itself to the
 * setPresenter method of each, so the view and the keypad can call it back. From there, data moves
 * in two ways. An expression goes out to the view through setExpression and to the keypad through
 * setInputSource, and evaluation results and error texts come back to the view through its
 * showEval methods.
 */
package calculator.presenter;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import expressions.ExpressionList;
import app.config.EvaluateConfig;
import app.calc.result.EvalResult;
import app.calc.result.ExactResult;
import app.startup.CalcCallbacks;
import app.graph.model.GraphObject;
import app.CalculatorSettings;
import app.display.ButtonState;
import app.display.DisplayState;
import app.keyboard.Calculator;
import app.calculator.keypad.ButtonListener;
import app.mode.ButtonLayout;
import calc.widget.button.ButtonMode;
import calc.widget.button.CalcButton;
import app.view.cursor.CellExpression;

import java.io.ObjectStreamException;
import java.util.List;
import java.util.concurrent.Executor;

public abstract class CalculatorContract {
    public ObjectStreamException lastError;

    /**
     * The keypad side of the contract. The presenter calls clear on start and setInputSource when
     * it shows a new expression. In handleKey it calls pressKey once for each mapped code. It
     * treats a null from getCurrentEditor as "no editor" and skips the editor step in that case.
     */
    public interface CalculatorCallback {
        void clear();

        Calculator getCurrentEditor();

        Calculator getEditor();

        /**
         * Gets one key code at a time. When a hardware key maps to several codes, handleKey
         * presses them in the order the key mapper returns them.
         */
        void pressKey(int keycode);

        void performClickById(int resId);

        boolean isShown();

        void setInputSource(ExpressionList expression);

        void appendExpression(ExpressionList expression);

        void setPresenter(CalculatorPresenter presenter);

        void setListener(CalculatorPresenter presenter);

        void setListener(ButtonListener listener);

        void pushKeyboardListener(Calculator calculator);

        Calculator popKeyboardListener();

        void setButtonMode(ButtonMode mode);

        void addKeyView(CalcButton button);

        void setTextScale(float scale);

        void updateFromSettings();

        boolean onBackPressed();

        void moveUp();

        void moveDown();

        void moveLeft();

        void moveRight();
    }

    /** A keyboard fragment, known by its tag. */
    public interface Calculatrice {
        String getFragmentTag();
    }

    /**
     * The controller the view and keypad call into. The three evaluate methods differ only in
     * which result factory and which evaluation config they use. In the shown implementation each
     * call first cancels the evaluation that is still running.
     */
    public interface CalculatorPresenter {
        CalculatorView getView();

        /**
         * Runs the key handler's background tasks.
         */
        Executor getExecutor();

        String getString(int res, Object... value);

        void showDialogFragment(DialogFragment fragment);

        void setView(CalculatorView view);

        void showPage(ButtonLayout i);

        void showExpression(ExpressionList expression);


        /**
         * The factory builds the EvalResult from the expression and a config. In the shown
         * implementation the config is read again from the activity on every call, so settings
         * changed since the last evaluation take effect.
         */
        void evaluate(ExpressionList expression, CalcCallbacks.EvalFactory factory, CalcCallbacks.EvalCallback evaluator);

        void evaluate(ExpressionList expression, CalcCallbacks.EvalCallback evaluator);

        /**
         * Uses the config it is given as it stands and does not reload it.
         */
        void evaluateWithEngine(ExpressionList expression, CalcCallbacks.EvalCallback evaluator, EvaluateConfig engine);

        /**
         * show converted latex expression
         *
         * @param result mathexpression
         */
        void showMathJax(ExactResult result);

        void openConstant(CalcCallbacks.EvalCallback callback);

        void openActivity(Class<? extends Activity> activity);

        void handleException(Exception e);

        void parseAndShow(String s, String mime);

        void exportGraph(List<GraphObject> list, String mime);

        void showPopup(String[] items, CalcCallbacks.EvalCallback i, View calculatorView);

        /**
         * True when the key mapper returns any codes for the key. handleKey uses the same mapping,
         * so a key reported as mapped is also consumed there.
         */
        boolean isKeyMapped(int keyCode, KeyEvent event);

        String[] getStringArray2(int stringRes);

        CalculatorCallback getKeypad();

        /**
         * Accepts a null exception. The implementation then returns its "invalid input" text, so
         * the result is never a null message.
         */
        String getErrorMessage(Exception e);

        void showDecimalFormat(ExpressionList exactValue);

        void evaluateWithFormatter(ExpressionList text, CalcCallbacks.EvalCallback callback);

        void openConversion(CalcCallbacks.EvalCallback callback);

        /**
         * The return value tells the caller whether the key event was consumed by pressing keypad
         * codes.
         */
        boolean handleKey(int keyCode, KeyEvent event);

        EvaluateConfig getCalculator();

        CalculatorSettings getViewModel();

        void openSettings();

        void start();

        void openConverter();

        void openDocument();

        boolean isKeypadShown();

        AppCompatActivity getActivity();

        /** Hands the display state to the key handler. */
        void setState(DisplayState state);

        /** The keys edit the input again. */
        void enterInputState();


    }

    /**
     * The display side of the contract. The presenter writes expressions, results and error texts
     * to it and may swap it at any time through setView.
     */
    public interface CalculatorView {

        void setPresenter(CalculatorPresenter presenter);

        void updateStatus(ButtonState state);

        void onReset();

        /**
         * Shows the expression in the input line.
         */
        void setExpression(ExpressionList expression);

        boolean hasPendingInput();

        /**
         * Replaces the input with the formatted result.
         */
        void showEvalResult(EvalResult result);

        /**
         * Shows the result in the result line.
         */
        void showEvalPreview(EvalResult result);

        void showEvalPreview(ExpressionList preview);

        void setCursorEnable2(boolean enable);

        void moveCursorLeft();

        void moveCursorRight();

        void deleteAtCursor();

        void clearAtCursor();

        void scrollToEndDelayed();

        void scrollToStart();

        void showMessage(String message);

        void showMessageText(String message);

        void showMessageRes(int message);

        int getCursorIndex2();

        void setCursorIndex2(int index);

        void resetCursor();

        void clearInput();

        void showProgress();

        void hideProgress();

        void refreshDisplay();

        /**
         * handleException clears and refreshes this cell after a syntax error, so the view must
         * return the live input cell, not a copy.
         */
        CellExpression getInputView();

        /**
         * No display shows a history list, a busy state, a selection or the assignment being evaluated; these
         * calls of the presenter and the key handler change nothing on screen.
         */
        default void showHistory() {
        }

        default void hideHistory() {
        }

        default void setBusy(boolean busy) {
        }

        default void showEvaluating(ExpressionList assignment) {
        }

        default void clearSelection() {
        }

        /** Shows the label of the mode's state in place of the mode's name. */
        void setModeLabel(String label);
    }
}
