package ads;

import android.view.View;
import android.view.ViewGroup;

import app.ads.AdCallback;

/**
 * Stand-in for the ad network manager: there is no ad service here, so no ad is ever ready
 * and ad views stay empty.
 */
public interface AdsManager {

    boolean isAdReady();

    /** @return whether an ad was shown */
    boolean showAd(AdCallback callback, boolean force);

    void loadAd();

    View createView();

    void bindView(View view);

    /** @return a banner view to place, or null when there is none */
    View createAdView();

    void showAdView(View adView);

    void hideAds();

    void attachBanner(ViewGroup container);
}
