/* Stand-in for the Google Mobile Ads SDK's interstitial ad: it loads nothing and shows nothing. */
package com.google.android.gms.ads;

public class InterstitialAd {
    public boolean isLoaded() {
        return false;
    }

    public void setAdListener(AdListener adListener) {
    }

    public void show() {
    }
}
