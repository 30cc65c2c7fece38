/*
 * Presenter for the matrix and vector display; it adds nothing to CalculatorPresenter and passes
 * the activity, display and keyboard straight to it.
 */
package app.core.matrix;

import android.support.v7.app.AppCompatActivity;

import calculator.presenter.CalculatorContract;
import calculator.presenter.CalculatorPresenter;

/** Joins the matrix and vector display to the keyboard. */
public class MatrixController extends CalculatorPresenter {
    public MatrixController(AppCompatActivity activity, CalculatorContract.CalculatorView display,
            CalculatorContract.CalculatorCallback keyboard) {
        super(activity, display, keyboard);
    }
}
