package com.soltavik.common.d;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

/**
 * Theme colour helpers.
 */
public class ThemeColors {

    /**
     * The colour list that the context's theme gives the attribute, or null when it gives none.
     */
    public static ColorStateList getColorStateList(Context context, int attr) {
        TypedArray ta = context.obtainStyledAttributes(new int[]{attr});
        try {
            return ta.getColorStateList(0);
        } finally {
            ta.recycle();
        }
    }
}
