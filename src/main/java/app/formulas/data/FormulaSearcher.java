/*
 * Searches the formula tree given at construction, depth first, either by localized title text or
 * by title resource id.
 */
package app.formulas.data;

import android.content.Context;

import app.formulas.model.MenuNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds formula pages by title.
 */
public class FormulaSearcher {
    private final Context context;
    private final List<MenuNode> groups;

    public FormulaSearcher(Context context, List<MenuNode> groups) {
        this.context = context;
        this.groups = groups;
    }

    /** @return the pages with slides whose title contains the query, ignoring case */
    public List<MenuNode> search(String query) {
        ArrayList<MenuNode> found = new ArrayList<>();
        // Only the query is lower-cased here; each node's title is lower-cased during the walk.
        // The query is not trimmed.
        search(groups, query.toLowerCase(Locale.getDefault()), found);
        return found;
    }

    private void search(List<MenuNode> nodes, String query, ArrayList<MenuNode> found) {
        for (MenuNode node : nodes) {
            // Only nodes with slide content count as pages. A matching group without slides is
            // skipped, but its children are still searched. For example, "area" finds a child
            // titled "Area of circle" under a slideless group titled "Areas".
            if (!node.getContent().isEmpty() && !found.contains(node)
                    && node.getTitle(context).toLowerCase(Locale.getDefault()).contains(query))
                found.add(node);
            search(node.getChildren(), query, found);
        }
    }

    /** @return the page with this title, or null */
    public MenuNode findById(int titleRes) {
        return find(groups, titleRes);
    }

    private MenuNode find(List<MenuNode> nodes, int titleRes) {
        for (MenuNode node : nodes) {
            // Returns the first match in depth-first order, a parent before its children, so with
            // duplicate ids the higher node wins.
            if (node.getTitleRes() == titleRes) return node;
            MenuNode inner = find(node.getChildren(), titleRes);
            if (inner != null) return inner;
        }
        return null;
    }
}
