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
    private int[] dimensions;

    public interface DimensionListener {
        void onDimensionsChanged(int rows, int columns);
    }

    public static MatrixDialog create(DimensionListener listener, int[] dimensions) {
        MatrixDialog dialog = new MatrixDialog();
        dialog.listener = listener;
        dialog.dimensions = dimensions;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout pickers = new LinearLayout(getContext());
        final NumberPicker rows = picker(pickers, dimensions[0]);
        final NumberPicker columns = picker(pickers, dimensions[1]);
        return new AlertDialog.Builder(getContext())
                .setView(pickers)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDimensionsChanged(rows.getValue(), columns.getValue());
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
