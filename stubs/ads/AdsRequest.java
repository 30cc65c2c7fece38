package ads;

import android.app.Activity;

/** Stand-in for an ad request: the screen that asks for ads. */
public class AdsRequest {
    final Activity activity;

    public AdsRequest(Activity activity) {
        this.activity = activity;
    }
}
