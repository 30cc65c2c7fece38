/*
 * Shows reactions in a RecyclerView, each row with a formatted name and a collapsible text of
 * conditions, process and phenomenon. setItems copies the reactions and resets a parallel array of
 * expanded flags, one per position, all false. onBindViewHolder hides the details button when
 * there is no text. Otherwise it restores the row's expanded state, and the button toggles both
 * the text's visibility and its flag.
 */
package reactions;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tool.calculator.casio.fx991.es.plus.R;

import app.chem.ChebyshevBase;
import app.chem.model.Reaction;

import java.io.FileInputStream;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ReactionAdapter extends RecyclerView.Adapter<ReactionAdapter.ReactionViewHolder> {

    protected FileInputStream fileInputStream;
    public StackTraceElement stackTraceElement;
    private NoSuchMethodException noSuchMethodException;
    private Long longValue;
    private List<Reaction> items;
    /**
     * Indexed by adapter position and sized by setItems. It is read only while binding, which
     * cannot happen before setItems because the item list starts empty.
     */
    private boolean[] expandedStates;
    private Context context;

    public ReactionAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }

    private SpannableString styleBold(String text) {
        SpannableString string = new SpannableString(text);
        string.setSpan(new StyleSpan(Typeface.BOLD), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    private SpannableStringBuilder buildDescription(Reaction reaction, Reaction.Description description) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Conditions share one line, with ", " between entries. Keys solvent, catalyst and
        // temperature get a localized label before the value, and any other key shows its value
        // alone. For example, solvent water and pressure high give the bold conditions label, the
        // solvent label with water, then high.
        if (!description.getConditions().isEmpty()) {
            builder.append(styleBold(context.getString(R.string.conditions))).append(": ");

            ArrayList<Map.Entry<String, String>> other = new ArrayList<>(description.getConditions().entrySet());
            for (int i = 0; i < other.size(); i++) {
                Map.Entry<String, String> pair = other.get(i);
                String key = pair.getKey();
                if (i != 0) builder.append(", ");
                switch (key) {
                    case "solvent":
                        builder.append(context.getString(R.string.solvent)).append(": ");
                        break;
                    case "catalyst":
                        builder.append(context.getString(R.string.catalyst)).append(": ");
                        break;
                    case "temperature":
                        builder.append(context.getString(R.string.temperature)).append(": ");
                        break;
                }

                builder.append(pair.getValue());
            }
        }
        if (!description.getProcess().isEmpty()) {
            // A newline is added only when text already precedes it, so the result does not start
            // with a line break.
            if (builder.length() != 0) builder.append("\n");
            builder.append(styleBold(context.getString(R.string.process))).append(": ").append(description.getProcess());
        }
        if (!description.getPhenomenon().isEmpty()) {
            if (builder.length() != 0) builder.append("\n");
            builder.append(styleBold(context.getString(R.string.phenomenon))).append(": ").append(description.getPhenomenon());
        }
        return builder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ReactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reaction, parent, false);
        return new ReactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ReactionViewHolder holder, final int position) {
        final Reaction reaction = items.get(position);

        holder.nameView.setText(ChebyshevBase.format(reaction.getName()));

        Reaction.Description description;

        if (Locale.getDefault().getLanguage().equals("")) {
            description = reaction.getDescriptions().get("");
        } else {
            description = reaction.getDescriptions().get("");
        }

        SpannableStringBuilder descriptionText = buildDescription(reaction, description);
        // With no text, both the button and the text are hidden, since there is nothing to expand.
        if (descriptionText.length() == 0) {
            holder.detailsButton.setVisibility(View.GONE);
            holder.descriptionView.setVisibility(View.GONE);
        } else {
            holder.detailsButton.setVisibility(View.VISIBLE);

            // Visibility comes from the stored flag rather than from the holder, because a
            // recycled holder still shows its previous row's state.
            if (expandedStates[position]) {
                holder.descriptionView.setVisibility(View.VISIBLE);
            } else {
                holder.descriptionView.setVisibility(View.GONE);
            }

            holder.detailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time. The view and the flag flip
                    // together, so a later rebind shows the same state.
                    boolean wasExpanded = expandedStates[position];

                    holder.descriptionView.setVisibility(wasExpanded ? View.GONE : View.VISIBLE);
                    expandedStates[position] = !wasExpanded;
                }
            });
            // Text is set even while collapsed, so expanding needs no rebuild.
            holder.descriptionView.setText(descriptionText);
        }
    }

    public void setItems(List<Reaction> newItems) {
        items.clear();
        items.addAll(newItems);
        // All rows start collapsed. The array is recreated here so its length matches the new item
        // count.
        expandedStates = new boolean[newItems.size()];
        notifyDataSetChanged();
    }

    static class ReactionViewHolder extends RecyclerView.ViewHolder {

        protected InterruptedIOException interruptedIOException;
        TextView nameView;
        TextView descriptionView;
        View detailsButton;

        /**
         * Looks up the three views once per inflated row.
         */
        public ReactionViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.txt_name);
            descriptionView = (TextView) itemView.findViewById(R.id.txt_description);
            detailsButton = itemView.findViewById(R.id.btn_details);
        }
    }
}
