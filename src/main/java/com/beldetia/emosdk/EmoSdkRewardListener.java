/*
 * Rewarded video callbacks keyed by ad unit id, covering load, playback start and end, click,
 * impression, close and errors. onEarnedReward instead receives a reward task info string.
 */
package com.beldetia.emosdk;

public interface EmoSdkRewardListener {

    // 激励视频广告加载成功
    void onAdLoaded(String adUnitId);

    // 激励视频广告播放开始
    void onAdVideoStart(String adUnitId);

    // 激励视频广告播放结束
    void onAdVideoCompleted(String adUnitId);

    // 激励视频广告被点击
    void onAdClick(String adUnitId);

    // 激励视频广告展示
    void onAdImpression(String adUnitId);

    // 激励视频广告关闭
    void onAdClosed(String adUnitId);

    // 广告加载失败
    void onError(String adUnitId, String errorMsg);

    // 激励视频广告获得奖励
    void onEarnedReward(String rewardTaskInfo);
}
