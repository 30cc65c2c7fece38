/*
 * Shows an alert with the formulas help title and text from string resources, using the context
 * given at construction. Its OK button only closes it.
 */
package app.formulas;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * How to use the formula sheets.
 */
public class HelpDialog {
    private final Context context;

    public HelpDialog(Context context) {
        this.context = context;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.formulas_help_title)
                .setMessage(R.string.formulas_help)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
