package com.soltavik.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/** Opens links, store pages and other apps. */
public class AppUtils {

    /** Opens the url in a viewer; flags are added to the intent. Returns false when nothing can show it. */
    public static boolean openUrl(Context context, String url, int flags) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(flags);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Opens the store page of the package: the store app, else its web page. */
    public static void openStore(Context context, String packageName) {
        if (!openUrl(context, "market://details?id=" + packageName, 0)) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName, 0);
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts the app when it is installed, else opens its store page. */
    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        } else {
            openStore(context, packageName);
        }
    }
}
