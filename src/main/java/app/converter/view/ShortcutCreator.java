/*
 * Requests a pinned home-screen shortcut that opens UnitConverterActivity on a given category with
 * its source and target units. createShortcut builds the title from both unit labels and puts the
 * three codes into the launch intent as extras. When the launcher supports pinning, it submits a
 * shortcut whose icon comes from the category.
 */
package app.converter.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import app.category.Category;
import app.category.Rule;
import app.converter.list.UnitRepository;

import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.conversion.UnitConverterActivity;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FilterOutputStream;
import java.nio.ByteOrder;

public class ShortcutCreator {
    protected FilterOutputStream outputStream;
    private DataOutputStream dataOut;
    private ByteOrder byteOrder;

    private static IconCompat getCategoryIcon(Context context, Category category) {
        // The category value is used as a theme attribute; if the theme does not resolve it to a
        // resource, the metrics icon is used, and the typed array is recycled once read.
        TypedArray a = context.obtainStyledAttributes(new int[]{category.getArity()});
        int attributeResourceId = a.getResourceId(0, R.mipmap.ic_metrics);
        a.recycle();
        return IconCompat.createWithResource(context, attributeResourceId);
    }

    private static Intent.ShortcutIconResource createShortcutIcon(Context context, int resId) {
        return Intent.ShortcutIconResource.fromContext(context, resId);
    }

    protected File createEmptyFile() {
        return null;
    }

    /**
     * Returns false and creates nothing when pinned shortcuts are not supported. categoryCode must
     * resolve to a category, because its icon is read.
     */
    public static boolean createShortcut(Context context, String categoryCode,
                                         Rule sourceUnit, Rule targetUnit) {
        UnitRepository un = UnitRepository.getInstance(context);
        Category category = un.findUnit(categoryCode);

        // The title is also the shortcut id, so a second request for the same unit pair reuses
        // that id.
        String shortcutTitle = sourceUnit.getLabel(context) +
                context.getString(R.string.favorites_to) + targetUnit.getLabel(context);
        Intent converterIntent = new Intent(context,
                UnitConverterActivity.class);
        converterIntent.setAction(Intent.ACTION_MAIN);
        // Only codes travel in the intent, under these three extra names.
        converterIntent.putExtra("selectedCategoryCode",
                categoryCode);
        converterIntent.putExtra("selectedSourceUnitCode",
                sourceUnit.getCode());
        converterIntent.putExtra("EXTRA_TARGET_UNIT_CODE",
                targetUnit.getCode());

        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            // With a null callback no notice arrives when the user confirms the pin, so true means
            // only that the request was made.
            ShortcutManagerCompat.requestPinShortcut(context,
                    new ShortcutInfoCompat.Builder(context, shortcutTitle)
                            .setIntent(converterIntent)
                            .setShortLabel(shortcutTitle)
                            .setIcon(getCategoryIcon(context, category))
                            .build(), null);
            return true;
        } else {
            return false;
        }
    }
}
