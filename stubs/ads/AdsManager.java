package ads;

import android.view.View;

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
}
