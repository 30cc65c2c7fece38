/*
 * Shows a popup of ten bitwise and shift operator symbols through the presenter. When one is
 * picked, it presses the matching operator token on the calculator. The operator tokens are built
 * anew on each click. The callback compares the symbol of the result expression's first token with
 * each operator's symbol, by string equality. handleClick always returns true.
 */
package app.eval;

import android.view.View;

import app.calc.result.EvalResult;
import app.calc.syntax.operator.OperatorFactory;
import app.keyboard.Calculator;
import app.math.token.Token;
import app.startup.CalcCallbacks;
import calculator.presenter.CalculatorContract;

/**
 * The Base-N mode's BASE menu: lists the logic and shift operators and types the chosen one.
 */
public class KeypadHandler {
    private final Calculator calculator;
    private final CalculatorContract.CalculatorPresenter presenter;

    public KeypadHandler(Calculator calculator, CalculatorContract.CalculatorPresenter presenter) {
        this.calculator = calculator;
        this.presenter = presenter;
    }

    public boolean handleClick(View view) {
        final Token[] operators = {OperatorFactory.createAnd(), OperatorFactory.createOr(), OperatorFactory.createXor(),
                OperatorFactory.createXnor(), OperatorFactory.createNot(), OperatorFactory.createNand(), OperatorFactory.createNor(),
                OperatorFactory.createShiftLeft(), OperatorFactory.createShiftRight(), OperatorFactory.createUnsignedShiftRight()};
        String[] symbols = new String[operators.length];
        // The popup's symbols keep the same order as the operators array.
        for (int i = 0; i < operators.length; i++) symbols[i] = operators[i].getSymbol();
        presenter.showPopup(symbols, new CalcCallbacks.EvalCallback() {
            @Override
            public void onResult(EvalResult result) {
                for (Token operator : operators) {
                    // Each operator whose symbol equals the chosen one is pressed, so if two
                    // operators shared a symbol, both would be typed.
                    if (operator.getSymbol().equals(result.getExpression().get(0).getSymbol())) calculator.pressToken(operator);
                }
            }

            @Override
            public void onError(Exception e) {
            }
        }, view);
        return true;
    }
}
