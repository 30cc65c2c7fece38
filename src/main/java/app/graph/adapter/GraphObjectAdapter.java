/*
 * RecyclerView adapter that edits graph objects in place. Each row shows the object's color and
 * one label plus text field per value, built from getLabels(), along with a delete button. The
 * adapter holds the caller's list itself, so edits and deletions show in that list at once. Typed
 * text goes straight into the object through setValue. New objects go through add so the view is
 * told of the insertion.
 */
package app.graph.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.graph.model.GraphObject;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.List;

/** One row per graph object: its color, a field per value, and a delete button. */
public class GraphObjectAdapter extends RecyclerView.Adapter<GraphObjectAdapter.Holder> {
    /**
     * The same list the caller passed in. getItems returns it as is, so rows added or deleted here
     * are visible to whoever owns the list.
     */
    private final List<GraphObject> items;

    public GraphObjectAdapter(List<GraphObject> items) {
        this.items = items;
    }

    public List<GraphObject> getItems() {
        return items;
    }

    public void add(GraphObject object) {
        items.add(object);
        // The object is appended, so its position is size - 1. For example, adding to 3 items
        // announces position 3.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_graph_object, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final GraphObject object = items.get(position);
        holder.color.setBackgroundColor(object.getColor());
        // Holders are recycled, so field rows from the object bound before are removed first;
        // otherwise rows would pile up.
        holder.fields.removeAllViews();
        String[] labels = object.getLabels();
        // There is one row per label, and label i pairs with value i. Each subclass returns as
        // many labels as it has values.
        for (int i = 0; i < labels.length; i++) {
            LinearLayout row = new LinearLayout(holder.itemView.getContext());
            TextView label = new TextView(row.getContext());
            label.setText(labels[i]);
            EditText edit = new EditText(row.getContext());
            edit.setSingleLine();
            // The text is set before the watcher is attached, so filling the field does not call
            // setValue.
            edit.setText(object.getValue(i));
            final int index = i;
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each keystroke stores the whole field text as value index. setValue also
                    // drops the cached parse, so the next evaluation reads the new text.
                    object.setValue(index, s.toString());
                }
            });
            row.addView(label);
            // A width of 0 with weight 1 makes the field take all the row width the label leaves.
            row.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            holder.fields.addView(row);
        }
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up again at click time, because earlier deletions shift
                // positions after this row was bound. A value of -1 means the object is already
                // gone, so the click does nothing.
                int at = items.indexOf(object);
                if (at < 0) {
                    return;
                }
                items.remove(at);
                notifyItemRemoved(at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the three views of a row so binding does not search the layout each time.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final View color;
        final LinearLayout fields;
        final View delete;

        Holder(View view) {
            super(view);
            color = view.findViewById(R.id.view_color);
            fields = view.findViewById(R.id.container_fields);
            delete = view.findViewById(R.id.btn_delete);
        }
    }
}
