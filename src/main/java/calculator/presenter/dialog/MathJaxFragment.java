/*
 * Dialog that stacks formula views vertically: the result's display expression comes first, then
 * each of its steps in order. newInstance stores these lines as a serializable list in the
 * arguments, and onCreateDialog reads them back and adds one view per line.
 */
package calculator.presenter.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;

import com.tool.calculator.casio.fx991.es.plus.view.display.FormulaExpressionView;

import java.util.ArrayList;

import app.calc.result.ExactResult;
import expressions.ExpressionList;

/**
 * Shows an exact result in textbook form, followed by its worked steps.
 */
public class MathJaxFragment extends DialogFragment {
    private static final String KEY_LINES = "lines";

    /** The lines are kept in the arguments, so a dialog that the system recreates shows them again. */
    public static MathJaxFragment newInstance(ExactResult result) {
        MathJaxFragment fragment = new MathJaxFragment();
        // The list is declared as an ArrayList because putSerializable needs a Serializable type,
        // which the List interface is not.
        ArrayList<ExpressionList> shown = new ArrayList<>();
        shown.add(result.getDisplay());
        shown.addAll(result.getSteps());
        Bundle args = new Bundle();
        args.putSerializable(KEY_LINES, shown);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout lines = new LinearLayout(getContext());
        lines.setOrientation(LinearLayout.VERTICAL);
        // The unchecked cast holds because newInstance is the only place that writes this key.
        for (ExpressionList line : (ArrayList<ExpressionList>) getArguments().getSerializable(KEY_LINES)) addLine(lines, line);
        return new AlertDialog.Builder(getContext()).setView(lines).create();
    }

    private void addLine(LinearLayout lines, ExpressionList expression) {
        // Each line gets its own view, created with the dialog's context.
        FormulaExpressionView view = new FormulaExpressionView(getContext());
        view.displayExpression(expression);
        lines.addView(view);
    }
}
