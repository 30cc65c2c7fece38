package app.stat.state;

import app.keyboard.BasicCalculatorListener;
import app.mode.ButtonLayout;
import app.mode.ModeType;
import app.stats.model.regression.RegressionType;
import calculator.presenter.CalculatorContract;

/** The keys of the STAT mode. */
public class ModeState extends BasicCalculatorListener<CalculatorContract.CalculatorView, CalculatorContract.CalculatorPresenter> implements CalculatorState {
    @Override
    protected ButtonLayout getButtonLayout() {
        return ModeType.STAT;
    }

    @Override
    public RegressionType getStatType() {
        return presenter.getCalculator().getVariableMode();
    }
}
