/*
 * Lists the font names for a picker: system family names first, then the file names found under
 * assets/fonts, with setShowDefault filtering them into the shown list. Each row is drawn in its
 * own typeface. A row whose font is locked for this user is disabled and ignores taps, so the
 * listener receives only fonts that can be used.
 */
package app.style.font;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.font.FontUtils;
import com.soltavik.common.license.CommaUtils;
import com.tool.calculator.casio.fx991.es.plus.R;

/**
 * The display fonts, each shown in its own face: the system families, then the paid fonts of
 * assets/fonts. A paid font is locked for a free user and picks nothing.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {
    /**
     * Family names that Android resolves without a font file.
     */
    private static final String[] SYSTEM_FONTS = {"monospace", "sans-serif", "serif", "sans-serif-condensed", "sans-serif-light"};

    public interface OnFontSelectedListener {
        void onFontSelected(String fontName);
    }

    private final Context context;
    /**
     * allFonts is the full list, built once; fonts is the shown subset that binding and the item
     * count read.
     */
    private final List<String> allFonts = new ArrayList<>();
    private final List<String> fonts = new ArrayList<>();
    private OnFontSelectedListener listener;

    public FontAdapter(Context context) {
        this.context = context;
        allFonts.addAll(Arrays.asList(SYSTEM_FONTS));
        try {
            String[] paid = context.getAssets().list("fonts");
            // A missing or unreadable assets folder leaves only the system fonts.
            if (paid != null) allFonts.addAll(Arrays.asList(paid));
        } catch (IOException ignored) {
        }
        // Fills the shown list at once, so a new adapter shows every font, including the default.
        setShowDefault(true);
    }

    public void setOnFontSelectedListener(OnFontSelectedListener listener) {
        this.listener = listener;
    }

    /** Whether the app's default font is in the list. */
    public void setShowDefault(boolean showDefault) {
        String defaultFont = context.getString(R.string.default_font);
        fonts.clear();
        for (String font : allFonts) {
            // Only the entry equal to the default font name is dropped; with showDefault true the
            // shown list matches allFonts.
            if (showDefault || !font.equals(defaultFont)) fonts.add(font);
        }
        // The whole list may change, so every row is rebound.
        notifyDataSetChanged();
    }

    private boolean isLocked(String font) {
        // A font is locked only when it counts as a locked font and this user has no unlock;
        // either check alone keeps it usable.
        return FontUtils.isLockedFont(context, font) && !CommaUtils.isUnlocked(context);
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Text size is in sp, while the padding values are in pixels.
        view.setTextSize(24);
        view.setPadding(32, 24, 32, 24);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FontHolder(view);
    }

    @Override
    public void onBindViewHolder(FontHolder holder, int position) {
        final String font = fonts.get(position);
        // Locked is worked out at bind time, so an unlock shows only once rows are rebound, for
        // example by setShowDefault.
        final boolean locked = isLocked(font);
        holder.text.setText(font);
        holder.text.setTypeface(FontUtils.getTypeface(context, font));
        // Disabling only greys the row out; the check in onClick is what stops a locked font from
        // being picked.
        holder.text.setEnabled(!locked);
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing.
                if (!locked && listener != null) listener.onFontSelected(font);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    static class FontHolder extends RecyclerView.ViewHolder {
        final TextView text;

        FontHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
