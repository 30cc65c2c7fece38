package app.ads;

/** Stand-in for the ad network's callback: told when a shown ad closes. */
public interface AdCallback {
    void onAdClosed();
}
