package ads.sdk.core.common;

/**
 * Hears an ad's load, show, click and close.
 */
public interface AdListener {
    void onAdLoaded(Ad ad);

    /**
     * Only failures carry an error; the other events carry just the ad.
     */
    void onAdLoadError(Ad ad, AdError error);

    void onAdShown(Ad ad);

    void onAdShowError(Ad ad, AdError error);

    void onAdClicked(Ad ad);

    void onAdClosed(Ad ad);
}
