package app.matrix.ui;

import app.keyboard.BasicCalculatorListener;
import app.mode.ButtonLayout;
import app.mode.ModeType;
import calculator.presenter.CalculatorContract;

/** The keys of the MATRIX mode. */
public class MatrixController extends BasicCalculatorListener<CalculatorContract.CalculatorView, CalculatorContract.CalculatorPresenter> {
    @Override
    protected ButtonLayout getButtonLayout() {
        return ModeType.MATRIX;
    }
}
