/*
 * Keeps the favourite conversions in one preference string, each entry a "category/source/target"
 * line ended by a newline. Every call rereads and parses the whole string, so there is no cached
 * list to fall out of step, and toggle rewrites the string in full.
 */
package app.converter.entries;

import android.content.Context;

import app.converter.prefs.UnitFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored favourite conversions, oldest first, one "category/source/target" line each.
 */
public class Favorites {
    private static final String KEY = "uc.favorites";
    private final Context context;

    public Favorites(Context context) {
        // Holds the application context rather than the given one, so a long-lived Favorites does
        // not keep a page's activity.
        this.context = context.getApplicationContext();
    }

    public List<FavoriteEntry> getEntries() {
        List<FavoriteEntry> entries = new ArrayList<>();
        // An empty store yields [""], which has one part and is skipped; split drops trailing
        // empty strings, so "a/b/c\n" gives just ["a/b/c"].
        for (String line : UnitFormatter.getString(context, KEY, "").split("\n")) {
            String[] codes = line.split("/");
            if (codes.length == 3) entries.add(new FavoriteEntry(codes[0], codes[1], codes[2]));
        }
        return entries;
    }

    public boolean isFavorite(String categoryCode, String sourceUnitCode, String targetUnitCode) {
        return indexOf(getEntries(), new FavoriteEntry(categoryCode, sourceUnitCode, targetUnitCode)) >= 0;
    }

    /**
     * Adds the conversion, or removes it when it is a favourite already; returns whether it is one now.
     */
    public boolean toggle(String categoryCode, String sourceUnitCode, String targetUnitCode) {
        List<FavoriteEntry> entries = getEntries();
        FavoriteEntry entry = new FavoriteEntry(categoryCode, sourceUnitCode, targetUnitCode);
        int index = indexOf(entries, entry);
        if (index >= 0) entries.remove(index);
        else entries.add(entry);
        StringBuilder text = new StringBuilder();
        for (FavoriteEntry e : entries) text.append(e.toLine()).append('\n');
        UnitFormatter.putString(context, KEY, text.toString());
        // True means the entry was absent and is now added; false means it was found and removed.
        return index < 0;
    }

    private static int indexOf(List<FavoriteEntry> entries, FavoriteEntry entry) {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).toLine().equals(entry.toLine())) return i;
        }
        return -1;
    }
}
