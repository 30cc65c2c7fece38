/*
 * Sends the app's store page address, built from the given package name, as plain text through the
 * system share chooser.
 */
package com.soltavik.common.utils;

import android.content.Context;
import android.content.Intent;

/** Shares the app's store link through the system chooser. */
public class ShareUtils {
    public static void shareApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);
        context.startActivity(Intent.createChooser(intent, null));
    }
}
