package ads.listener;

import com.google.android.gms.ads.AdListener;

/** An ad listener that does nothing unless a caller overrides it. */
public class SimpleAdListener extends AdListener {
    @Override
    public void onAdClosed() {
    }
}
