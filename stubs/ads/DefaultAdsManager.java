package ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads.AdCallback;

/**
 * Stand-in for the default ad network: loading fetches nothing, so no interstitial or banner is
 * ever shown and an ad row holds an empty frame.
 */
public class DefaultAdsManager implements AdsManager {
    private final Activity activity;

    public DefaultAdsManager(Activity activity) {
        this.activity = activity;
    }

    public DefaultAdsManager(AdsRequest request) {
        this(request.activity);
    }

    @Override
    public boolean isAdReady() {
        return false;
    }

    @Override
    public boolean showAd(AdCallback callback, boolean force) {
        return false;
    }

    @Override
    public void loadAd() {
    }

    @Override
    public View createView() {
        return new FrameLayout(activity);
    }

    @Override
    public void bindView(View view) {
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
}
