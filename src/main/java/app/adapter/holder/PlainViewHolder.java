/*
 * Keeps the heading row's title view, found once in the constructor, so binding need not search
 * the view tree again.
 */
package app.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tool.calculator.casio.fx991.es.plus.R;

/** A heading row of the formula list. */
public class PlainViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;

    public PlainViewHolder(View root) {
        super(root);
        title = root.findViewById(R.id.title);
    }
}
