package com.soltavik.common.view;

import android.content.Context;
import android.util.TypedValue;

public class FontSizeUtils {
    /** @return the pixels of a font size given in sp */
    public static int toPixels(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
