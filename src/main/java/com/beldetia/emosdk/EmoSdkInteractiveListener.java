/*
 * Callbacks for the activity ad's lifecycle of load, impression, click, close and error, each
 * keyed by the ad unit id.
 */
package com.beldetia.emosdk;

public interface EmoSdkInteractiveListener {

    void onAdLoaded(String adUnitId);

    void onAdImpression(String adUnitId);

    void onAdClick(String adUnitId);

    void onAdClosed(String adUnitId);

    void onError(String adUnitId, String errorMsg);
}
