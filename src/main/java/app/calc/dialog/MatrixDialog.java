/*
 * Shows two number pickers, rows then columns, each limited to 1..4 and preset from the given
 * dimensions, and reports the chosen pair to a listener when OK is pressed. create stores the
 * dimensions both in a field and in the fragment arguments, so a dialog rebuilt by the system can
 * restore them. The listener lives only in the field.
 */
package app.calc.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Asks for the rows and columns of a new matrix.
 */
public class MatrixDialog extends DialogFragment {
    private DimensionListener listener;
    /**
     * Holds rows at index 0 and columns at index 1, so it needs at least two entries.
     */
    private int[] dimensions;

    public interface DimensionListener {
        void onDimensionsChanged(int rows, int columns);
    }

    public static MatrixDialog create(DimensionListener listener, int[] dimensions) {
        MatrixDialog dialog = new MatrixDialog();
        dialog.listener = listener;
        dialog.dimensions = dimensions;
        Bundle args = new Bundle();
        args.putIntArray("dimensions", dimensions);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The field is null after the system recreates the fragment, so the array is read back
        // from the arguments that create saved.
        if (dimensions == null && getArguments() != null) {
            dimensions = getArguments().getIntArray("dimensions");
        }
        LinearLayout pickers = new LinearLayout(getContext());
        final NumberPicker rows = picker(pickers, dimensions[0]);
        final NumberPicker columns = picker(pickers, dimensions[1]);
        return new AlertDialog.Builder(getContext())
                .setView(pickers)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A dialog recreated by the system has lost its listener.
                        if (listener != null) listener.onDimensionsChanged(rows.getValue(), columns.getValue());
                    }
                })
                .create();
    }

    private NumberPicker picker(LinearLayout parent, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(1);
        picker.setMaxValue(4);
        picker.setValue(value);
        parent.addView(picker);
        return picker;
    }
}
