package com.soltavik.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/** Toasts and dialogs shown from fragments. */
public class UiUtils {
    public static void toast(Context context, int resId, int duration) {
        if (context != null) ToastUtils.show(context, resId, duration);
    }

    public static void toast(Context context, String message, int duration) {
        if (context != null) ToastUtils.show(context, message, duration);
    }

    /** Shows the dialog while its activity is alive; its views can be looked up after this. */
    public static void setupDialog(Activity activity, Dialog dialog) {
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public static void showDialog(Activity activity, Dialog dialog) {
        setupDialog(activity, dialog);
    }
}
