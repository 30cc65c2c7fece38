/*
 * Single-choice dialog over every ConversionMode. Each row shows the mode's name and the sample
 * formatted in that mode with the current preferences, and the saved mode is preselected. Choosing
 * a row saves that mode and closes the dialog. Because the instance is retained across
 * configuration changes, the sample field survives them.
 */
package calculator.presenter.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;

import app.AppPreferences;
import app.output.ConversionMode;
import app.output.ResultFormatter;
import calc.tokens.ConstantNode;
import math.editor.ExprFormatter;

/**
 * Chooses how decimal results are written; each choice shows the given number written that way.
 */
public class DecimalFormatDialog extends DialogFragment {
    private ConstantNode sample;

    public static DecimalFormatDialog newInstance(ConstantNode sample) {
        DecimalFormatDialog dialog = new DecimalFormatDialog();
        dialog.sample = sample;
        dialog.setRetainInstance(true);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Without this, a retained dialog would send its dismiss message when its view is
        // destroyed on a configuration change and close itself; clearing the message keeps it
        // open.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AppPreferences settings = AppPreferences.create(getContext());
        final ConversionMode[] modes = ConversionMode.values();
        String[] items = new String[modes.length];
        for (int i = 0; i < modes.length; i++) {
            items[i] = modes[i].name() + ": " + ExprFormatter.toText(ResultFormatter.formatWithOptions(sample, modes[i], settings));
        }
        return new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(items, settings.getDecimalFormatType().ordinal(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settings.setDecimalFormatType(modes[which]);
                        dismiss();
                    }
                })
                .create();
    }
}
