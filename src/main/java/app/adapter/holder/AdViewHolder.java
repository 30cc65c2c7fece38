/*
 * Looks up the ad row's title and ad container once, when the holder is built, so binding code
 * reads these fields instead of searching the view tree again.
 */
package app.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tool.calculator.casio.fx991.es.plus.R;

/** An ad row of the formula list. */
public class AdViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final ViewGroup adContainer;

    public AdViewHolder(View root) {
        super(root);
        title = root.findViewById(R.id.title);
        adContainer = root.findViewById(R.id.ad_container);
    }
}
