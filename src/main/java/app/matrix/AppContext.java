package app.matrix;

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
