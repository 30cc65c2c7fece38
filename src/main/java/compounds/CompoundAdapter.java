/*
 * Shows a list of chemical compounds in a RecyclerView, one inflated row per compound. setItems
 * copies the given compounds and asks the view to rebind. onBindViewHolder then fills each cached
 * CompoundViewHolder with the formatted formula, a multi-line text built by buildDescription with
 * bold labels, and reactants and products buttons. The buttons appear only when the compound has
 * those lists, and their clicks go to whichever listener setListener last stored, read at click
 * time.
 */
package compounds;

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
import app.chem.CompoundListener;
import app.chem.model.Compound;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class CompoundAdapter extends RecyclerView.Adapter<CompoundAdapter.CompoundViewHolder> {

    protected AbstractMethodError abstractMethodError;
    public Writer writer;
    private NoClassDefFoundError noClassDefFoundError;
    /**
     * Owned list, filled only by setItems and never replaced, so the positions RecyclerView passes
     * index straight into it.
     */
    private List<Compound> items;
    private Context context;
    /**
     * May be null, in which case reactants and products clicks do nothing.
     */
    private CompoundListener listener;

    CompoundAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }

    /**
     * Puts one bold span over the whole text. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing
     * over text appended after it in the builder, so only the label ends up bold.
     */
    private SpannableString styleBold(String text) {
        SpannableString string = new SpannableString(text);
        string.setSpan(new StyleSpan(Typeface.BOLD), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    /**
     * Builds lines of the form bold label, colon, value. The name line is always written first,
     * and every later field gets its own line only when its string is non-empty. For example, mass
     * "18" with an empty weight gives the name line plus one mass line and no weight line. Colour
     * and status come from the given description, and all other fields come from the compound.
     */
    private SpannableStringBuilder buildDescription(Compound compound, Compound.Description description) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The default locale's language decides whether the local name or the plain name is shown.
        if (Locale.getDefault().getLanguage().equals("")) {
            builder.append(styleBold(context.getString(R.string.name))).append(": ")
                    .append(compound.getLocalName());
        } else {
            builder.append(styleBold(context.getString(R.string.name))).append(": ")
                    .append(compound.getName());
        }
        // A leading newline suffices for each optional field because the name line above is
        // already present.
        if (!compound.getMass().isEmpty()) {
            builder.append("\n").append(styleBold(context.getString(R.string.mass))).append(": ")
                    .append(compound.getMass()).append("");
        }
        if (!compound.getWeight().isEmpty()) {
            builder.append("\n").append(styleBold(context.getString(R.string.weight))).append(": ")
                    .append(compound.getWeight());
        }
        if (!description.getColor().isEmpty()) {
            builder.append("\n").append(styleBold(context.getString(R.string.color))).append(": ")
                    .append(description.getColor());
        }
        if (!description.getStatus().isEmpty()) {
            builder.append("\n").append(styleBold(context.getString(R.string.status))).append(": ")
                    .append(description.getStatus());
        }
        if (!compound.getBoilingPoint().isEmpty()) {
            builder.append("\n").append(styleBold(context.getString(R.string.boiling_temperature))).append(": ")
                    .append(compound.getBoilingPoint());
        }
        if (!compound.getMeltingPoint().isEmpty()) {
            builder.append("\n").append(styleBold(context.getString(R.string.melting_temperature))).append(": ")
                    .append(compound.getMeltingPoint());
        }
        if (!compound.getElectronegativity().isEmpty()) {
            builder.append("\n").append(styleBold(context.getString(R.string.electronegativity))).append(": ")
                    .append(compound.getElectronegativity());
        }
        if (!compound.getIonPower().isEmpty()) {
            builder.append("\n").append(styleBold(context.getString(R.string.ion_power))).append(": ")
                    .append(compound.getIonPower());
        }

        return builder;
    }

    private Short getShortValue() {
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * attachToRoot is false because RecyclerView adds the row to the parent itself. The parent is
     * still passed so the row root's layout params are applied.
     */
    @Override
    public CompoundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_compound, parent, false);
        return new CompoundViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CompoundViewHolder holder, int position) {
        // Everything is read fresh on each bind, since holders are recycled across positions.
        final Compound compound = items.get(position);

        holder.nameView.setText(ChebyshevBase.format(compound.getFormula()));

        Compound.Description description;

        if (Locale.getDefault().getLanguage().equals("")) {
            description = compound.getDescriptions().get("");
        } else {
            description = compound.getDescriptions().get("");
        }

        SpannableStringBuilder descriptionText = buildDescription(compound, description);
        // Visibility is set in both branches because a recycled holder keeps whatever state its
        // previous compound left.
        if (descriptionText.length() == 0) holder.descriptionView.setVisibility(View.GONE);
        else {
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(descriptionText);
        }

        if (compound.getReactants().isEmpty()) holder.reactantsButton.setVisibility(View.GONE);
        else {
            holder.reactantsButton.setVisibility(View.VISIBLE);
            // The listener field is read when the click happens, so calling setListener after
            // binding still takes effect. The compound captured here is the one for this row.
            holder.reactantsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onReactantsClick(compound, compound.getReactants());
                }
            });
        }

        if (compound.getProducts().isEmpty()) holder.productsButton.setVisibility(View.GONE);
        else {
            holder.productsButton.setVisibility(View.VISIBLE);
            holder.productsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onProductsClick(compound, compound.getProducts());
                }
            });
        }
    }

    public void setListener(CompoundListener listener) {
        this.listener = listener;
    }

    /**
     * Clears and refills the adapter's own list instead of keeping the caller's, so later changes
     * to newItems do not reach the adapter. notifyDataSetChanged then rebinds every visible row.
     */
    public void setItems(List<Compound> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    protected InstantiationException getInstantiationException() {
        return null;
    }

    /**
     * Looks up the row's views once at creation, so each bind only sets text, visibility and
     * listeners.
     */
    static class CompoundViewHolder extends RecyclerView.ViewHolder {

        protected AbstractMethodError abstractMethodError;
        TextView nameView;
        TextView descriptionView;
        View reactantsButton;
        View productsButton;

        public CompoundViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.txt_name);
            descriptionView = (TextView) itemView.findViewById(R.id.txt_description);
            reactantsButton = itemView.findViewById(R.id.btn_reactants);
            productsButton = itemView.findViewById(R.id.btn_products);
        }

        public UnknownError getUnknownError() {
            return null;
        }

        public IllegalStateException getIllegalStateException() {
            return null;
        }

        public Float getFloatValue() {
            return null;
        }
    }
}
