package ads.base.loader;

import ads.sdk.core.common.AdError;

/**
 * Hears what happens to a loaded ad on screen.
 */
public interface PresenterListener {
    /**
     * Each method receives the ad that the Presenter shows.
     */
    void onClosed(LoadedAd ad);

    void onShown(LoadedAd ad);

    void onShowError(LoadedAd ad, AdError error);

    void onClicked(LoadedAd ad);

    void onCompleted(LoadedAd ad);
}
