package ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import app.ads.AdCallback;

/**
 * Stand-in for the default ad network: loading fetches nothing, so no interstitial is ever
 * shown and an ad row holds an empty frame.
 */
public class DefaultAdsManager implements AdsManager {
    private final Activity activity;

    public DefaultAdsManager(Activity activity) {
        this.activity = activity;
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
}
