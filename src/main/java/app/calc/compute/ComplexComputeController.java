package app.calc.compute;

import app.mode.ButtonLayout;
import app.mode.ModeType;
import calculator.presenter.CalculatorContract;

/**
 * The compute keys in complex mode.
 */
public class ComplexComputeController extends ComputeController<CalculatorContract.CalculatorView, CalculatorContract.CalculatorPresenter> {
    @Override
    protected ButtonLayout getButtonLayout() {
        return ModeType.COMPLEX;
    }
}
