package app.matrix;

import calculator.presenter.CalculatorPresenter;
import expressions.ExpressionList;

/**
 * The display controller of the screen now shown, which a matrix cell hands its expression and
 * state to.
 */
public class AppContext {
    private static final AppContext instance = new AppContext();
    private CalculatorPresenter displayController;

    public static AppContext getInstance() {
        return instance;
    }

    public CalculatorPresenter getDisplayController() {
        return displayController;
    }

    public void setDisplayController(CalculatorPresenter displayController) {
        this.displayController = displayController;
    }

    /** The keys edit this expression from now on. */
    public void setExpression(ExpressionList expression) {
        displayController.getKeypad().setInputSource(expression);
    }
}
