package app.vector;

import app.keyboard.BasicCalculatorListener;
import app.mode.ButtonLayout;
import app.mode.ModeType;
import calculator.presenter.CalculatorContract;

/** The keys of the VECTOR mode. */
public class VectorController extends BasicCalculatorListener<CalculatorContract.CalculatorView, CalculatorContract.CalculatorPresenter> {
    @Override
    protected ButtonLayout getButtonLayout() {
        return ModeType.VECTOR;
    }
}
