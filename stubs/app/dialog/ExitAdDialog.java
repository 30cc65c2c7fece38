/*
 * Adds the given ad view to a new FrameLayout, unless it is null or already parented.
 */
package app.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Stand-in for the exit ad dialog: shows the ad view it is given. */
public class ExitAdDialog extends DialogFragment {
    private View adView;

    public static ExitAdDialog newInstance(View adView) {
        ExitAdDialog dialog = new ExitAdDialog();
        dialog.adView = adView;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        if (adView != null && adView.getParent() == null) frame.addView(adView);
        return frame;
    }
}
