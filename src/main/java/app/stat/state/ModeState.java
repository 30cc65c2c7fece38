package app.stat.state;

import app.keyboard.BasicCalculatorListener;
import app.mode.ButtonLayout;
import app.mode.ModeType;
import calculator.presenter.CalculatorContract;

/** The keys of the STAT mode. */
public class ModeState extends BasicCalculatorListener<CalculatorContract.CalculatorView, CalculatorContract.CalculatorPresenter> {
    @Override
    protected ButtonLayout getButtonLayout() {
        return ModeType.STAT;
    }
}
