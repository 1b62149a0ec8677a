package ads.interstitial;

import ads.base.Ad;
import ads.base.AdError;

/**
 * Callbacks for one interstitial; each passes the ad that raised it.
 */
public interface InterstitialListener {
    void onLoaded(Ad ad);

    void onLoadFailed(Ad ad, AdError error);

    void onShown(Ad ad);

    void onShowFailed(Ad ad, AdError error);

    void onClicked(Ad ad);

    void onClosed(Ad ad);
}
