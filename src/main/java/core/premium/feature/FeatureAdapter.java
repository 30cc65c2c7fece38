/*
 * Binds feature items to rows built from a single layout, each with a title, a description line
 * and an optional icon read from the premium assets folder. A tap on a plain item hands its intent
 * to the listener. A tap on a demo item runs its command on its expression and writes the
 * expression and the result into the description line. The item list is held as given, not copied.
 */
package core.premium.feature;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tool.calculator.casio.fx991.es.plus.R;

import core.math.eval.MathCommands;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/** Rows of premium features: a tap opens the feature's screen, or runs a demo row's expression and shows its result. */
public class FeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<FeatureItem> items;
    private OnFeatureClickListener listener;

    public FeatureAdapter(Context context, ArrayList<FeatureItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnFeatureClickListener(OnFeatureClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Demo rows get type 1 and all other rows 0, but both types are inflated from the same
        // layout.
        return items.get(position) instanceof DemoFeatureItem ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.list_item_feature, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final Holder holder = (Holder) viewHolder;
        final FeatureItem item = items.get(position);
        // The listener is read at bind time, so a listener set later reaches only rows bound after
        // that.
        final OnFeatureClickListener clickListener = listener;
        holder.title.setText(item.title);
        holder.desc.setText(item instanceof DemoFeatureItem ? ((DemoFeatureItem) item).expression : item.description);
        // An empty description hides the line; a demo row shows its expression in that line
        // instead.
        holder.desc.setVisibility(holder.desc.getText() == null || holder.desc.length() == 0 ? View.GONE : View.VISIBLE);
        // Cleared first because a recycled holder may still show the previous row's icon.
        holder.icon.setImageBitmap(null);
        if (item.icon != null) {
            // A missing or unreadable asset leaves the icon blank; the stream is closed either
            // way.
            try (InputStream in = context.getAssets().open("premium/" + item.icon)) {
                holder.icon.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException ignored) {
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item instanceof DemoFeatureItem) {
                    DemoFeatureItem demo = (DemoFeatureItem) item;
                    String result;
                    try {
                        result = demo.command.run(demo.expression);
                    } catch (Exception e) {
                        // A failure shows its message in place of a result; an exception with no
                        // message shows as the text null.
                        result = String.valueOf(e.getMessage());
                    }
                    // The result replaces the description until the row is bound again, which puts
                    // the plain expression back.
                    holder.desc.setText(demo.expression + " = " + result);
                } else if (item.intent != null && clickListener != null) {
                    clickListener.onFeatureClick(item.intent);
                }
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView desc;
        final ImageView icon;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txt_title);
            desc = itemView.findViewById(R.id.txt_desc);
            icon = itemView.findViewById(R.id.img_icon);
        }
    }

    public static class FeatureItem {
        final String title;
        final String description;
        final Intent intent;
        final String icon;

        /**
         * A title-only item with no description, intent or icon, as demo rows use.
         */
        public FeatureItem(String title) {
            this(title, null, null, null);
        }

        public FeatureItem(String title, String description, Intent intent, String icon) {
            this.title = title;
            this.description = description;
            this.intent = intent;
            this.icon = icon;
        }
    }

    public static class DemoFeatureItem extends FeatureItem {
        final MathCommands.Command command;
        final String expression;

        public DemoFeatureItem(String title, MathCommands.Command command, String expression) {
            super(title);
            this.command = command;
            this.expression = expression;
        }
    }

    public interface OnFeatureClickListener {
        void onFeatureClick(Intent intent);
    }
}
