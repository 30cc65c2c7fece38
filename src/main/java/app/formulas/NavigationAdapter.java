/*
 * Feeds an ExpandableListView with the formula groups as top rows and each group's children as
 * nested rows. Both kinds of row use stock one-line Android layouts. The adapter keeps a reference
 * to the list given at construction, so changes to that list show on the next redraw.
 */
package app.formulas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import app.formulas.model.MenuNode;

import java.util.List;

/**
 * The drawer of formula categories, each expanding to its pages.
 */
public class NavigationAdapter extends BaseExpandableListAdapter {
    private final List<MenuNode> groups;

    public NavigationAdapter(List<MenuNode> groups) {
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int group) {
        return groups.get(group).getChildren().size();
    }

    @Override
    public MenuNode getGroup(int group) {
        return groups.get(group);
    }

    @Override
    public MenuNode getChild(int group, int child) {
        return groups.get(group).getChildren().get(child);
    }

    @Override
    public long getGroupId(int group) {
        // Ids are plain positions. Child ids restart at 0 in each group, and hasStableIds returns
        // false.
        return group;
    }

    @Override
    public long getChildId(int group, int child) {
        return child;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
        return row(android.R.layout.simple_expandable_list_item_1, getGroup(group), view, parent);
    }

    @Override
    public View getChildView(int group, int child, boolean last, View view, ViewGroup parent) {
        return row(android.R.layout.simple_list_item_1, getChild(group, child), view, parent);
    }

    private View row(int layout, MenuNode node, View view, ViewGroup parent) {
        // A recycled row is reused as is, with only its text1 label rewritten. Both layouts used
        // here must therefore contain android.R.id.text1.
        if (view == null) view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(node.getTitle(parent.getContext()));
        return view;
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        // Returning true lets the expandable list deliver clicks on page rows.
        return true;
    }
}
