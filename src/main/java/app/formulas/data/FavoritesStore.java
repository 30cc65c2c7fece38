/*
 * Keeps the favourite formula pages as a set of title resource ids, stored as strings in the
 * default SharedPreferences, and answers ItemCheckState queries from it. Each call reads the set
 * afresh. add and remove write a changed copy back with apply. load walks the whole tree and
 * returns each page whose id is stored, once.
 */
package app.formulas.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.adapter.state.ItemCheckState;
import app.formulas.model.MenuNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The favourite formula pages, kept by title in the preferences.
 */
public class FavoritesStore implements ItemCheckState {
    private static final String KEY = "favorite_formulas";
    private final SharedPreferences preferences;

    public FavoritesStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private Set<String> ids() {
        // The stored set is copied into a new HashSet, so add and remove change a separate set
        // that putStringSet then saves.
        return new HashSet<>(preferences.getStringSet(KEY, new HashSet<String>()));
    }

    /** @return the favourite pages found under the groups */
    public ArrayList<MenuNode> load(List<MenuNode> groups) {
        ArrayList<MenuNode> found = new ArrayList<>();
        collect(groups, ids(), found);
        return found;
    }

    private void collect(List<MenuNode> nodes, Set<String> ids, ArrayList<MenuNode> found) {
        for (MenuNode node : nodes) {
            // A node is checked before its children, so results come in depth-first order.
            // Equality is by title id, so a page reached twice is added only once.
            if (ids.contains(String.valueOf(node.getTitleRes())) && !found.contains(node)) found.add(node);
            collect(node.getChildren(), ids, found);
        }
    }

    public void add(MenuNode node) {
        Set<String> ids = ids();
        ids.add(String.valueOf(node.getTitleRes()));
        preferences.edit().putStringSet(KEY, ids).apply();
    }

    public void remove(MenuNode node) {
        Set<String> ids = ids();
        ids.remove(String.valueOf(node.getTitleRes()));
        preferences.edit().putStringSet(KEY, ids).apply();
    }

    @Override
    public boolean isChecked(MenuNode node) {
        return ids().contains(String.valueOf(node.getTitleRes()));
    }
}
