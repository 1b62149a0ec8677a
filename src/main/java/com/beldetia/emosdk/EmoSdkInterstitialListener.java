/*
 * Callbacks for an interstitial ad's lifecycle: load, video start and completion, click,
 * impression and close, plus load errors, each carrying the ad unit id.
 */
package com.beldetia.emosdk;

public interface EmoSdkInterstitialListener {

    void onAdLoaded(String adUnitId);

    void onAdVideoStart(String adUnitId);

    void onAdVideoCompleted(String adUnitId);

    void onAdClick(String adUnitId);

    void onAdImpression(String adUnitId);

    void onAdClosed(String adUnitId);

    void onError(String adUnitId, String errorMsg);
}
