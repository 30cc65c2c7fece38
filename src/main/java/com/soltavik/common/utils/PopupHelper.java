/*
 * Builds a popup menu anchored to a view from a PopupItems list, and reports the tapped entry back
 * to that list by its position.
 */
package com.soltavik.common.utils;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import calculator.popup.PopupItems;

/** Shows a popup list under its anchor. */
public class PopupHelper {
    public static void show(Context context, final PopupItems items, View anchor) {
        PopupMenu menu = new PopupMenu(context, anchor);
        for (int i = 0; i < items.getItems().size(); i++) {
            // Each item's list index serves as its id and its order, so the id that the click
            // listener passes to select is the index into getItems().
            menu.getMenu().add(0, i, i, items.getItems().get(i));
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                items.select(item.getItemId());
                return true;
            }
        });
        menu.show();
    }
}
