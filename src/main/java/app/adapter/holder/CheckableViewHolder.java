/*
 * Caches the four child views of a formula page row at construction. Binding code, such as the
 * slide-image filler that empties and refills images, works through these fields.
 */
package app.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tool.calculator.casio.fx991.es.plus.R;

/** A formula page row: title, favourite toggle and the page's slide images. */
public class CheckableViewHolder extends RecyclerView.ViewHolder {
    public final View background;
    public final TextView title;
    public final CompoundButton toggle;
    /**
     * Receives one ImageView per slide and is cleared on each bind.
     */
    public final LinearLayout images;

    public CheckableViewHolder(View root) {
        super(root);
        background = root.findViewById(R.id.background);
        title = root.findViewById(R.id.title);
        toggle = root.findViewById(R.id.toggle);
        images = root.findViewById(R.id.images);
    }
}
