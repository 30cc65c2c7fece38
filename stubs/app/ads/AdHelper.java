package app.ads;

import android.content.Context;

/** Stand-in for the ad network setup: there is no network to start, and ads stay off. */
public class AdHelper {

    public static void initialize() {
    }

    public static boolean isAdEnabled(Context context) {
        return false;
    }
}
