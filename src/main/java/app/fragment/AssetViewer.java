/*
 * A dialog that reads an asset file named by its "path" argument and shows the file's whole text
 * in a padded, scrollable text view. newInstance is the way to create it, because onCreateView
 * reads the path from the arguments bundle that newInstance sets.
 */
package app.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltavik.common.utils.StreamUtils;

import java.io.IOException;

/**
 * Shows the text of one asset document.
 */
public class AssetViewer extends DialogFragment {
    private static final String ARG_PATH = "path";

    /**
     * The path travels in the arguments bundle rather than a constructor parameter, so the
     * fragment can be recreated without it.
     */
    public static AssetViewer newInstance(String path) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        AssetViewer viewer = new AssetViewer();
        viewer.setArguments(args);
        return viewer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String path = getArguments().getString(ARG_PATH);
        TextView text = new TextView(getContext());
        // Converts 16 density-independent pixels to pixels: at density 2.0 the padding is 32 px on
        // every side.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        try {
            // If the asset cannot be opened or read, the stack trace is printed and the view stays
            // empty; the dialog still opens.
            text.setText(StreamUtils.readStream(getContext().getAssets().open(path)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(text);
        return scroll;
    }
}
