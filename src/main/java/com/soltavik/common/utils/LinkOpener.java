/*
 * Opens a URL in whichever app handles a view intent, adding the caller's flags.
 */
package com.soltavik.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens web links in the browser. */
public class LinkOpener {

    public static void openLink(Context context, String url, int flags) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(flags);
        try {
            // When no app can handle it, the stack trace is printed and the caller gets no sign of
            // it.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
