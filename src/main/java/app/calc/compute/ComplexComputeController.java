package app.calc.compute;

import app.mode.ButtonLayout;
import app.mode.ModeType;
import calculator.presenter.CalculatorContract;

/** The keys of the COMPLEX mode: computing as the COMPUTE mode does. */
public class ComplexComputeController extends ComputeController<CalculatorContract.CalculatorView, CalculatorContract.CalculatorPresenter> {
    @Override
    protected ButtonLayout getButtonLayout() {
        return ModeType.COMPLEX;
    }
}
