package ads;

/** Stand-in for an ad request: marks the screen that asks the ad manager for ads. */
public interface AdsRequest {
}
