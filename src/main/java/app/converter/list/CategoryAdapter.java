/*
 * Binds each Category to a row of icon, title and an optional group header, and reports taps to an
 * OnCategoryClickListener. The listener may be set or replaced at any time, since it is read only
 * when a row is clicked.
 */
package app.converter.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.category.Category;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.util.List;

/**
 * The rows of the category list: icon and title, with the group's name above the first category
 * of each group.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
    private final Context context;
    private final List<Category> categories;
    /**
     * Null until set; clicks are then ignored.
     */
    private OnCategoryClickListener listener;

    public CategoryAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final Category category = categories.get(position);
        // Rows are recycled, so visibility is set in both cases; a category whose isEnabled is
        // false gets its header GONE, taking no space, and its header text is left unset.
        holder.group.setVisibility(category.isEnabled() ? View.VISIBLE : View.GONE);
        if (category.isEnabled()) holder.group.setText(category.getPriority());
        holder.name.setText(category.getPattern());
        holder.icon.setImageResource(category.getArity());
        // A new click listener per bind captures this row's category; the position comes from
        // getAdapterPosition at click time, as the bound position may have moved, and can be -1
        // while the list is changing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onCategoryClick(category, holder.getAdapterPosition());
            }
        });
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(Category item, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView group;
        final TextView name;
        final ImageView icon;

        Holder(View itemView) {
            super(itemView);
            group = itemView.findViewById(R.id.txt_group);
            name = itemView.findViewById(R.id.txt_name);
            icon = itemView.findViewById(R.id.img_icon);
        }
    }
}
