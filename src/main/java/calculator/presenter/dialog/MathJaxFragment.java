package calculator.presenter.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;

import com.tool.calculator.casio.fx991.es.plus.view.display.FormulaExpressionView;

import app.calc.result.ExactResult;
import expressions.ExpressionList;

/**
 * Shows an exact result in textbook form, followed by its worked steps.
 */
public class MathJaxFragment extends DialogFragment {
    private ExactResult result;

    public static MathJaxFragment newInstance(ExactResult result) {
        MathJaxFragment fragment = new MathJaxFragment();
        fragment.result = result;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout lines = new LinearLayout(getContext());
        lines.setOrientation(LinearLayout.VERTICAL);
        if (result != null) {
            addLine(lines, result.getDisplay());
            for (ExpressionList step : result.getSteps()) addLine(lines, step);
        }
        return new AlertDialog.Builder(getContext()).setView(lines).create();
    }

    private void addLine(LinearLayout lines, ExpressionList expression) {
        FormulaExpressionView view = new FormulaExpressionView(getContext());
        view.displayExpression(expression);
        lines.addView(view);
    }
}
