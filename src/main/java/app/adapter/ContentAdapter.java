/*
 * Flattens a MenuNode tree into a depth-first list and shows each node in a RecyclerView as one of
 * three row kinds. getItemViewType picks the kind from the node: ad nodes become ad rows, nodes
 * with empty content become plain rows, and all others become checkable rows. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills it. Checkable rows get a random
 * gradient background, titles with subscripts and a toggle driven by ItemCheckState that reports
 * changes to OnItemToggleListener. Ad rows share one cached ad view that AdsManager creates once
 * and that is moved between holders.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.CompoundButton;
import android.widget.TextView;

import ads.AdsManager;

import app.adapter.holder.AdViewHolder;
import app.adapter.holder.CheckableViewHolder;
import app.adapter.holder.PlainViewHolder;
import app.adapter.model.AdMenuNode;
import app.formulas.model.MenuNode;
import app.adapter.state.ItemCheckState;

import com.soltavik.common.license.CommaUtils;
import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.CharArrayWriter;
import java.io.FilterWriter;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_PLAIN = 1;
    private static final int VIEW_TYPE_CHECKABLE = 2;
    private static final int VIEW_TYPE_AD = 3;

    /**
     * Holds the single ad view, always under key 0, so every ad row reuses one view instead of
     * asking AdsManager for a new one on each bind.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, View> viewCache = new HashMap<>();
    private AdsManager container;
    private Random random;
    private int[][] gradientColors;
    private OnItemToggleListener listener;
    private ArrayList<MenuNode> items = new ArrayList<>();
    private ItemCheckState checkedState;
    private Context context;
    public AbstractMethodError errorFlag;
    private CharArrayWriter textBuffer;

    public ContentAdapter(Context context, MenuNode root, AdsManager container, ItemCheckState checkedState) {
        this.context = context;
        this.container = container;
        this.checkedState = checkedState;
        this.gradientColors = new GradientPalette().getGradients();
        // Seeding with the current time makes the gradient picked for a row differ between runs.
        this.random = new Random(System.currentTimeMillis());
        // Items are flattened before prepareItems runs, so for non-premium users it receives the
        // complete list, with the root at position 0.
        addItemRecursive(root);
        if (!CommaUtils.isPremium(context)) {
            ExpressionParser.prepareItems(items);
        }
    }

    public Appendable placeholderAppendable() {
        return null;
    }

    /**
     * Shows the character after '_' as an italic subscript
     */
    private SpannableStringBuilder applySubscripts(String text) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        final char[] chars = text.toCharArray();
        boolean lowerIndexNext = false;
        for (char aChar : chars) {
            if (aChar == '_') {
                lowerIndexNext = true;
            } else {
                if (lowerIndexNext) {
                    SpannableString span = new SpannableString(String.valueOf(aChar));
                    span.setSpan(new SubscriptSpan(), 0, span.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new StyleSpan(Typeface.ITALIC), 0, span.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(span);
                    lowerIndexNext = false;
                } else {
                    spannableStringBuilder.append(aChar);
                }
            }
        }
        return spannableStringBuilder;
    }

    /**
     * Picks a random palette row shaped as orientation code followed by colors. For example, {o,
     * c1, c2} gives orientation o and colors {c1, c2}. It sets the row as the view's background
     * and picks white text on dark gradients and black text otherwise. A new pick is made on each
     * bind, so a recycled or rebound row can change colour.
     */
    private void tintRandomGradient(View view, TextView... textViews) {
        int[] grColor = gradientColors[random.nextInt(gradientColors.length)];
        // first entry is the orientation, the rest are the colors
        GradientDrawable.Orientation gradientColor = GradientPalette.getOrientation(grColor[0]);
        int[] arr = new int[grColor.length - 1];
        System.arraycopy(grColor, 1, arr, 0, arr.length);
        Drawable background = new GradientDrawable(gradientColor, arr);
        view.setBackgroundDrawable(background);
        int textColor = GradientPalette.isDark(arr) ? Color.WHITE : Color.BLACK;
        for (TextView textView : textViews) {
            textView.setTextColor(textColor);
        }
    }

    /**
     * Pre-order walk: a parent is added before its children. For example, root with children A
     * (which has child A1) and B gives [root, A, A1, B]. Positions in the list are these indices,
     * and the recursion depth follows the tree depth.
     */
    private void addItemRecursive(MenuNode node) {
        items.add(node);
        for (MenuNode mi : node.getChildren()) {
            addItemRecursive(mi);
        }
    }

    private MenuNode getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private FilterWriter placeholderWriter() {
        return null;
    }

    private ObjectInputStream placeholderStream2() {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MenuNode node = getItem(position);
        if (holder instanceof CheckableViewHolder) {
            final CheckableViewHolder toggleHolder = ((CheckableViewHolder) holder);
            tintRandomGradient(toggleHolder.background, toggleHolder.title, toggleHolder.toggle);
            toggleHolder.title.setText(applySubscripts(node.getTitle(context)));
            try {
                // A failure while loading the icon is only logged, so the title and toggle are
                // still bound.
                ChebyshevBase iconLoader = new ChebyshevBase(context);
                iconLoader.bind(toggleHolder, node);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Without a check state the toggle is hidden, and no listener is attached for this
            // bind.
            if (checkedState != null) {
                toggleHolder.toggle.setVisibility(View.VISIBLE);
                // The old listener must be cleared before setChecked, because setChecked fires the
                // listener. On a recycled holder, that would otherwise report a toggle for the
                // node it showed before.
                toggleHolder.toggle.setOnCheckedChangeListener(null);
                toggleHolder.toggle.setChecked(checkedState.isChecked(node));
                toggleHolder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        // Grows the button from 70% to 100% around its own centre with a bounce,
                        // lasting the platform's long animation time.
                        Animation scaleAnimation = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(context.getResources().getInteger(android.R.integer.config_longAnimTime));
                        scaleAnimation.setInterpolator(new BounceInterpolator());
                        button.startAnimation(scaleAnimation);
                        if (listener != null) {
                            listener.onItemToggled(node, isChecked);
                        }
                    }
                });
            } else {
                toggleHolder.toggle.setVisibility(View.GONE);
            }
        } else if (holder instanceof PlainViewHolder) {
            PlainViewHolder plain = (PlainViewHolder) holder;
            try {
                // Plain rows show the title with no gradient and no subscripts, unlike checkable
                // rows.
                plain.title.setText(getItem(position).getTitle(context));
            } catch (Exception err) {
                err.printStackTrace();
            }
        } else if (holder instanceof AdViewHolder) {
            // A constant key, so all ad rows resolve to the same cached view.
            final int key = 0;
            final AdViewHolder ad = (AdViewHolder) holder;
            tintRandomGradient(ad.title, ad.title);
            ad.title.setText(node.getTitle(context));
            View cache = viewCache.get(key);
            // A View can have only one parent, so the cached view is detached from the row that
            // held it before it is added here.
            if (cache != null) {
                ad.adContainer.removeAllViews();
                if (cache.getParent() != null) {
                    ((ViewGroup) cache.getParent()).removeView(cache);
                }
            } else {
                // Without an AdsManager the row keeps its tinted title but gets no ad content, and
                // its container is left as it was.
                if (container == null) {
                    return;
                }
                cache = container.createView();
                container.bindView(cache);
                viewCache.put(key, cache);
                ad.adContainer.removeAllViews();
            }
            ad.adContainer.addView(cache);
        }
    }

    public void setOnItemToggleListener(OnItemToggleListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        MenuNode node = getItem(position);
        // The ad check comes first, so an ad node is an ad row even if its content is not empty.
        if (node instanceof AdMenuNode) {
            return VIEW_TYPE_AD;
        } else if (node.getContent().isEmpty()) {
            return VIEW_TYPE_PLAIN;
        } else {
            return VIEW_TYPE_CHECKABLE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_CHECKABLE: {
                View root = inflater.inflate(R.layout.item_checkable, parent, false);
                return new CheckableViewHolder(root);
            }
            case VIEW_TYPE_AD: {
                View root = inflater.inflate(R.layout.item_ad, parent, false);
                return new AdViewHolder(root);
            }
            // Any type other than checkable or ad, including the plain type, gets the plain
            // layout.
            default:
                View root = inflater.inflate(R.layout.item_plain, parent, false);
                return new PlainViewHolder(root);
        }
    }

    public interface OnItemToggleListener {
        void onItemToggled(MenuNode node, boolean isChecked);
    }
}
