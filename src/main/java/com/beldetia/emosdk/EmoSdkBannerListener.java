/*
 * Callbacks for banner ad loading, clicks and load errors, each keyed by the ad unit id.
 */
package com.beldetia.emosdk;

public interface EmoSdkBannerListener {

    // 广告加载成功
    void onAdLoaded(String adUnitId);

    // 广告被点击
    void onAdClick(String adUnitId);

    // 广告加载失败 错误码与错误描述信息
    void onError(String adUnitId,String error);
}
