package com.soltavik.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;

public class ThemeUtils {
    /** The color that the context's theme gives the attribute. */
    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    /** Colors the status bar of the screen with the tint. */
    public static void applyTint(Activity activity, ColorStateList tint) {
        activity.getWindow().setStatusBarColor(tint.getDefaultColor());
    }
}
