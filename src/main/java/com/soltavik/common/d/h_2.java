package com.soltavik.common.d;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

/**
 * Theme colour helpers.
 */
public class h_2 {

    /**
     * The colour list that the context's theme gives the attribute, or null when it gives none.
     */
    public static ColorStateList e(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }
}
