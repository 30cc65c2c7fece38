/*
 * Converts between dp and pixels using the display density, resolves theme colour attributes, and
 * shows toasts.
 */
package com.soltavik.common.utils;

import android.content.Context;
import android.util.TypedValue;
import android.widget.Toast;

/** Screen units and theme colors. */
public class DisplayUtils {

    public static int dpToPx(Context context, int dp) {
        // Rounded to the nearest pixel: 10 dp at density 2.75 is 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static float pxToDp(Context context, int px) {
        // Not rounded, so the result may be fractional.
        return px / context.getResources().getDisplayMetrics().density;
    }

    /** @return the color the current theme gives the attribute */
    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // A colour resource reference is loaded through the resources; a colour given inline in
        // the theme comes from value.data.
        return value.resourceId != 0 ? context.getResources().getColor(value.resourceId) : value.data;
    }

    /** @return the theme's primary text colour */
    public static int getDefaultColor(Context context) {
        return getThemeColor(context, android.R.attr.textColorPrimary);
    }

    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
