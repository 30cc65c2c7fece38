package app.converter.view;

import app.keyboard.BasicCalculatorListener;
import app.mode.ButtonLayout;
import app.mode.KeyboardType;
import calculator.presenter.CalculatorContract;

/** The keys of the converter, used as a keyboard mode. */
public class ConverterController extends BasicCalculatorListener<CalculatorContract.CalculatorView, CalculatorContract.CalculatorPresenter> {
    @Override
    protected ButtonLayout getButtonLayout() {
        return KeyboardType.CONVERTER;
    }
}
