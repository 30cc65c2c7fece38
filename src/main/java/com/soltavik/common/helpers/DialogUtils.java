package com.soltavik.common.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import calc.popup.ListPopup;

/** Shows dialogs and popups while their activity is alive. */
public class DialogUtils {
    public static void show(Activity activity, Dialog dialog) {
        if (activity != null && !activity.isFinishing()) dialog.show();
    }

    /** Shows the popup under the view that opened it. */
    public static void show(Activity activity, ListPopup popup, View anchor) {
        if (activity != null && !activity.isFinishing()) popup.show(activity, anchor);
    }
}
