package app.matrix;

import app.keyboard.Calculator;
import calculator.presenter.CalculatorContract;
import expressions.ExpressionList;

/**
 * The display controller of the screen now shown, which a matrix cell hands its expression and
 * state to.
 */
public class AppContext {
    private static final AppContext instance = new AppContext();
    private CalculatorContract.CalculatorPresenter displayController;

    public static AppContext getInstance() {
        return instance;
    }

    /** Holds the keys of the mode now shown, which carry the mode's state. */
    public static AppContext getStateHolder() {
        return instance;
    }

    public Calculator getState() {
        return displayController.getKeypad().getCurrentEditor();
    }

    /** Whether the statistics grid has a frequency column. */
    public static AppContext getFrequencySetting() {
        return instance;
    }

    public boolean isEnabled() {
        return displayController.getViewModel().isStatFrequency();
    }

    public CalculatorContract.CalculatorPresenter getDisplayController() {
        return displayController;
    }

    public void setDisplayController(CalculatorContract.CalculatorPresenter displayController) {
        this.displayController = displayController;
    }

    /** The keys edit this expression from now on. */
    public void setExpression(ExpressionList expression) {
        displayController.getKeypad().setInputSource(expression);
    }
}
