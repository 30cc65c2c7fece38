package app.core.table;

import android.support.v7.app.AppCompatActivity;

import calculator.presenter.CalculatorContract;
import calculator.presenter.CalculatorPresenter;

/** Joins the table display to the keyboard. */
public class TableController extends CalculatorPresenter {
    public TableController(AppCompatActivity activity, CalculatorContract.CalculatorView display,
            CalculatorContract.CalculatorCallback keyboard) {
        super(activity, display, keyboard);
    }
}
