/*
 * Shows a toast, built from either a string resource id or a literal string, for the given
 * duration constant.
 */
package com.soltavik.common.utils;

import android.content.Context;
import android.widget.Toast;

/** Short messages on screen. */
public class ToastUtils {
    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    public static void show(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
