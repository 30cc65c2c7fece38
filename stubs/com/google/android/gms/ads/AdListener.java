/* Stand-in for the Google Mobile Ads SDK's ad listener (the SDK can't be had here). */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
