/*
 * Manages the converter's options menu. After setMenu stores the menu, updateCurrencyItems shows
 * or hides the rate refresh and disclaimer items, and setFavorite switches the favorites item's
 * title between add and remove. Each of these does nothing until a menu is set. The static helpers
 * tint the icons of a menu with a single color, by default the theme's primary text color.
 */
package app.converter.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import com.tool.calculator.casio.fx991.es.plus.R;

import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilterOutputStream;

public class OptionsMenuHelper {
    private Menu menu;

    /**
     * Tint icons in the menu
     */
    public static void tintMenuIcons(Context context, Menu menu) {
        if (menu == null) return;
        // The color comes from the theme's textColorPrimary attribute; without a color list, the
        // icons keep their current tint.
        ColorStateList colors = com.soltavik.common.d.ThemeColors.getColorStateList(context, android.R.attr.textColorPrimary);
        if (colors == null) return;
        tintIcons(menu, colors.getDefaultColor());
    }

    public static void tintIcons(Menu menu, int color) {
        // Only the menu's direct items are visited; items without an icon are skipped.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) android.support.v4.graphics.drawable.DrawableCompat.setTint(icon, color);
        }
    }

    private void hideItem(MenuItem menuItem) {
        if (menuItem == null) return;
        menuItem.setVisible(false);
    }

    private void showItem(MenuItem menuItem) {
        if (menuItem == null) return;
        menuItem.setVisible(true);
    }

    private StringBuilder createEmptyBuilder() {
        return null;
    }

    public FileWriter createEmptyWriter() {
        return null;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public void updateCurrencyItems(boolean currencyMode) {
        if (menu == null) return;
        if (currencyMode) {
            showItem(menu.findItem(R.id.action_refresh_rates));
            showItem(menu.findItem(R.id.action_disclaimer));
        } else {
            hideItem(menu.findItem(R.id.action_refresh_rates));
            hideItem(menu.findItem(R.id.action_disclaimer));
        }
    }

    public void setFavorite(boolean favorites) {
        if (menu == null) return;
        if (favorites) {
            // The menu must contain the add-favorites item, since the lookup result is used
            // without a null check; the same item is relabeled in both directions.
            menu.findItem(R.id.action_add_favorites)
                    .setTitle(R.string.action_remove_favorites);
        } else {
            menu.findItem(R.id.action_add_favorites)
                    .setTitle(R.string.action_add_favorites);
        }
    }

    protected FileOutputStream createEmptyOutputStream() {
        return null;
    }

    public FilterOutputStream createEmptyFilterStream() {
        return null;
    }
}
