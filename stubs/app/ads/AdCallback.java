package app.ads;

/** Stand-in for the ad listener: told when an ad has closed. */
public class AdCallback {
    public void onAdClosed() {
    }
}
