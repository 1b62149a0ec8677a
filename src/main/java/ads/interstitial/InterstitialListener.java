/*
 * Callbacks that report an interstitial's load result, show result, clicks and closing, each
 * passing the ad instance.
 */
package ads.interstitial;

import ads.sdk.core.common.Ad;
import ads.sdk.core.common.AdError;

public interface InterstitialListener {
    void onLoaded(Ad ad);

    void onLoadFailed(Ad ad, AdError error);

    void onShown(Ad ad);

    void onShowFailed(Ad ad, AdError error);

    void onClicked(Ad ad);

    void onClosed(Ad ad);
}
