/*
 * Both view factories return null here, so a caller gets no ad view to add.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;

import app.ads.AdCallback;

/** Stand-in for the ad manager: ad services are not rebuilt, so no ad is ever ready or shown. */
public class DefaultAdsManager implements AdsManager {
    protected final AdsRequest request;

    public DefaultAdsManager(AdsRequest request) {
        this.request = request;
    }

    @Override
    public boolean showAd(AdCallback callback, boolean force) {
        return false;
    }

    @Override
    public void loadAd() {
    }

    @Override
    public boolean isAdReady() {
        return false;
    }

    @Override
    public View createAdView() {
        return null;
    }

    @Override
    public void showAdView(View adView) {
    }

    @Override
    public void hideAds() {
    }

    @Override
    public void attachBanner(ViewGroup container) {
    }

    @Override
    public View createView() {
        return null;
    }

    @Override
    public void bindView(View view) {
    }
}
