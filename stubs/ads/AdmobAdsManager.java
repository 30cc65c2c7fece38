package ads;

/** Stand-in for the AdMob ad manager: like the default one, it never shows an ad. */
public class AdmobAdsManager extends DefaultAdsManager {
    public AdmobAdsManager(AdsRequest request) {
        super(request);
    }
}
