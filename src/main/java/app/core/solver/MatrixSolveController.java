package app.core.solver;

import android.support.v7.app.AppCompatActivity;

import calculator.presenter.CalculatorContract;
import calculator.presenter.CalculatorPresenter;

/** Joins the equation and inequality display to the keyboard. */
public class MatrixSolveController extends CalculatorPresenter {
    public MatrixSolveController(AppCompatActivity activity, CalculatorContract.CalculatorView display,
            CalculatorContract.CalculatorCallback keyboard) {
        super(activity, display, keyboard);
    }
}
