/*
 * Stores recent searches as a single newline-joined preference string, most recent first, capped
 * at the size given at construction.
 */
package app.formulas.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The last searches, newest first, kept in the preferences.
 */
public class SearchHistory {
    private static final String KEY = "formula_search_history";
    private static final String SEPARATOR = "\n";
    private final SharedPreferences preferences;
    private final int size;

    public SearchHistory(Context context, int size) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.size = size;
    }

    public List<String> getAll() {
        String saved = preferences.getString(KEY, "");
        // An absent or empty preference gives an empty list. The result is always a mutable
        // ArrayList, so add can edit it.
        return saved.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(saved.split(SEPARATOR)));
    }

    public void add(String query) {
        List<String> all = getAll();
        // Removing an existing copy first moves a repeated query to the front instead of listing
        // it twice. For example, [b, a] with add("a") and size 2 gives [a, b]; add("c") then gives
        // [c, a].
        all.remove(query);
        all.add(0, query);
        while (all.size() > size) all.remove(all.size() - 1);
        preferences.edit().putString(KEY, TextUtils.join(SEPARATOR, all)).apply();
    }
}
