package app.ads;

import android.content.Context;

/** Stand-in for the ad frequency policy: ads are not rebuilt, so one is never due. */
public class AdPolicy {
    public static void initialize() {
    }

    public static boolean shouldShowAd(Context context) {
        return false;
    }
}
