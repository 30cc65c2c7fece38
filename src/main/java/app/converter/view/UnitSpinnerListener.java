/*
 * Forwards a spinner's selection to the converter page, calling onSourceUnitSelected or
 * onTargetUnitSelected according to the role it was built with.
 */
package app.converter.view;

import android.view.View;
import android.widget.AdapterView;

import app.category.Rule;
import app.category.UnitRole;

import java.io.FileReader;
import java.io.InputStream;
import java.io.SequenceInputStream;

class UnitSpinnerListener implements AdapterView.OnItemSelectedListener {
    private ConverterPage converterFragment;
    private UnitRole unitRole;
    public InputStream stream;
    public FileReader reader;

    UnitSpinnerListener(ConverterPage converterFragmentImpl, UnitRole role) {
        converterFragment = converterFragmentImpl;
        unitRole = role;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A negative position is read as the first item, and a position with no item falls back to
        // the first item; the loop body runs at most once, because the position is then 0.
        if (position < 0) position = 0;
        while (parent.getItemAtPosition(position) == null && position > 0) {
            position = 0;
        }
        Rule rule = (Rule) parent.getItemAtPosition(position);
        if (rule != null) {
            // Any role other than SOURCE is treated as the target.
            if (UnitRole.SOURCE == unitRole) {
                converterFragment.onSourceUnitSelected(rule);
            } else {
                converterFragment.onTargetUnitSelected(rule);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private Void createEmptyVoid() {
        return null;
    }

    public SequenceInputStream createEmptySequenceStream() {
        return null;
    }

    public CloneNotSupportedException createEmptyCloneException() {
        return null;
    }

    public InstantiationError createEmptyInstantiationError() {
        return null;
    }
}
