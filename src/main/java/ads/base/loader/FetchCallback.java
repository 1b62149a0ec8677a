package ads.base.loader;

import ads.sdk.core.common.AdError;

/**
 * Answer to a fetch: a loaded ad or an error.
 */
public interface FetchCallback {
    void onLoaded(LoadedAd ad);

    /**
     * AdLoader passes MEDIA_FAILED here when the ad's video download fails.
     */
    void onError(AdError error);
}
