package ads;

import android.view.View;
import android.view.ViewGroup;

import app.ads.AdCallback;

/** Stand-in for the ad network's manager: what the screens call to load and show ads. */
public interface AdsManager {
    boolean showAd(AdCallback callback, boolean force);

    void loadAd();

    boolean isAdReady();

    View createAdView();

    void showAdView(View adView);

    void hideAds();

    void attachBanner(ViewGroup container);

    View createView();

    void bindView(View view);
}
