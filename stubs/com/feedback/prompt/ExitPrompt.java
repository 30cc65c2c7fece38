package com.feedback.prompt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Stand-in for the exit and rating prompt library: a plain dialog that asks whether to leave,
 * with a button to report a problem. It is never due by itself, so it shows only when forced.
 */
public class ExitPrompt {
    private static Callback callback;

    public interface Callback {
        void onExit();

        void onReport();

        void onDismiss();
    }

    public static void init(Activity activity) {
    }

    public static void setCallback(Callback cb) {
        callback = cb;
    }

    public static void showPrompt(Activity activity) {
        final Callback cb = callback;
        new AlertDialog.Builder(activity)
                .setMessage("Exit?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cb != null) cb.onExit();
                    }
                })
                .setNeutralButton("Report", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cb != null) cb.onReport();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Shows the prompt when it is due; the stand-in keeps no rating schedule, so it never is. */
    public static boolean tryShow(Activity activity) {
        return false;
    }
}
