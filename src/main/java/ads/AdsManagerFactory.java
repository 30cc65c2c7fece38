/*
 * Chooses which AdsManager implementation serves an ad request, based on the remote config key
 * casio_ads_network, read anew on each call.
 */
package ads;

import app.remote2.RemoteConfigHolder;
import app.remote2.RemoteConfigSource;
import com.soltavik.common.utils.Logger;

import java.io.FilterOutputStream;

public class AdsManagerFactory {
    private static final String TAG = "AdsManagerFactory";

    private Exception getException() {
        return null;
    }

    public FilterOutputStream getOutputStream() {
        return null;
    }

    private Class getClassType() {
        return null;
    }

    /**
     * Only the value "admob" yields AdmobAdsManager. The values "adx" and "fbads", any other
     * value, and a missing config source all produce DefaultAdsManager built from the same
     * request.
     */
    public static AdsManager createAdsManager(AdsRequest request) {
        RemoteConfigSource configSource = RemoteConfigHolder.getSource();
        if (configSource != null) {
            // lay ra key casio_ads_network
            String adNetwork = configSource.getStringValue("casio_ads_network");
            // check log
            if (Logger.DEBUG) Logger.log(TAG, (Object) ("adNetwork = " + adNetwork));
            switch (adNetwork) {
                case AdUnitIds.NETWORK_ADX:
                    return new DefaultAdsManager(request);

                case AdUnitIds.NETWORK_ADMOB:
                    return new AdmobAdsManager(request);

                default:
                    return new DefaultAdsManager(request);
            }
        } else { //neu khong tim thay tra ve nhu nay
            return new DefaultAdsManager(request);
        }
    }
}
