/*
 * Adapts EmoSdkManager's rewarded ad to the game's ad listener. initAd installs one SDK listener
 * and starts the first load, and showAd plays the ad when it is ready. Each SDK callback is turned
 * into an AdInfo built with AdInfo.Create, passed to EmoSdkService's listener and handed back with
 * AdInfo.Recycle. In this class mAdStatus is 1 while a show is requested, 2 while the ad is on
 * screen and 3 after it closes. The close result relies on onEarnedReward arriving before
 * onAdClosed, because only that callback sets mGetReward.
 */
package com.nf.emoSdk.adSource;

import android.app.Activity;

import com.beldetia.emosdk.EmoSdkManager;
import com.beldetia.emosdk.EmoSdkRewardListener;
import com.nf.ad.AdInfo;
import com.nf.emoSdk.EmoSdkService;

import app.util.Logger;

/**
 * Rewarded video ad source; the result sent on close counts as success only if the reward was
 * earned.
 */
public class AdReward extends AdBaseSource {

    /**
     * Set by onEarnedReward, then read and cleared in onAdClosed; it decides the result code sent
     * for the show.
     */
    public boolean mGetReward;

    public AdReward(Activity activity, String activityId) {
        super(activity, activityId);
        // Stamped on every AdInfo this source sends.
        mType = 4;
    }

    @Override
    public void initAd() {
        // mIsInit is set before the activity check and cleared again when there is no activity, so
        // a later call can retry. After a successful init, further calls return without
        // registering a second listener.
        if (mIsInit) {
            return;
        }
        mIsInit = true;
        if (mActivity == null) {
            mIsInit = false;
            return;
        }
        EmoSdkManager.setRewardListener(new EmoSdkRewardListener() {
            @Override
            public void onAdLoaded(String s) {
                Logger.logInfo("AdReward onAdLoaded: " + s + "加载成功");
                mIsLoaded = true;
                mRetryAttempt = 0;
                if (EmoSdkService.GetAdListener() != null) {
                    AdInfo info = AdInfo.Create();
                    info.adUnitId = s;
                    info.mType = mType;
                    info.mStatus = 10;
                    EmoSdkService.GetAdListener().onAdStatus(info);
                    AdInfo.Recycle(info);
                }
            }

            @Override
            public void onError(String s, String s1) {
                Logger.logInfo("AdReward onAdLoadFailed: 加载失败，code : " + -1 + " , msg : " + s1 + "adUnitId: " + s);
                if (EmoSdkService.GetAdListener() != null) {
                    AdInfo info = AdInfo.Create();
                    info.adUnitId = s;
                    info.mType = mType;
                    info.mStatus = 6;
                    EmoSdkService.GetAdListener().onAdStatus(info);
                    AdInfo.Recycle(info);
                }
                // A load failure is reported first and then a new load is requested.
                reloadAd();
            }

            @Override
            public void onAdClick(String adKey) {
                Logger.logInfo("AdReward onAdClicked: " + adKey + "被点击了");
                if (EmoSdkService.GetAdListener() != null) {
                    AdInfo info = AdInfo.Create();
                    info.mType = mType;
                    info.adUnitId = adKey;
                    info.mStatus = 9;
                    EmoSdkService.GetAdListener().onAdStatus(info);
                    AdInfo.Recycle(info);
                }
            }

            @Override
            public void onEarnedReward(String rewardTaskInfo) {
                Logger.logInfo("AdReward onEarnedReward: " + rewardTaskInfo);
                mGetReward = true;
                if (EmoSdkService.GetAdListener() != null) {
                    AdInfo info = AdInfo.Create();
                    info.mType = mType;
                    // The reward event uses the source's own unit and the place passed to showAd,
                    // not the callback's argument.
                    info.adUnitId = mUnitId;
                    info.mStatus = 1;
                    info.mPlaceId = mPlaceId;
                    EmoSdkService.GetAdListener().onVideoReward(info);
                    AdInfo.Recycle(info);
                }
            }

            @Override
            public void onAdClosed(String adKey) {
                Logger.logInfo("AdReward onAdHidden: " + adKey + "关闭了");
                mAdStatus = 3;
                // Clears the flag that showAd set when playback began.
                EmoSdkService.getInstance().isShowIntOrRv = false;
                if (EmoSdkService.GetAdListener() != null) {
                    AdInfo info = AdInfo.Create();
                    info.mType = mType;
                    info.adUnitId = adKey;
                    info.mStatus = 15;
                    EmoSdkService.GetAdListener().onAdStatus(info);
                    AdInfo.Recycle(info);

                    // The result event is sent only when a listener exists, but mGetReward is
                    // reset below in either case.
                    AdInfo event = AdInfo.Create();
                    event.mType = mType;
                    event.adUnitId = mUnitId;
                    // Result 1 when the reward was earned, 2 when the ad closed without it.
                    event.mStatus = mGetReward ? 1 : 2;
                    event.mPlaceId = mPlaceId;
                    EmoSdkService.GetAdListener().onAdResult(event);
                    AdInfo.Recycle(event);
                }
                // Resetting here means the next show starts without a reward.
                mGetReward = false;
                // Requests the next ad right after the close, so one is ready for the next showAd.
                reloadAd();
            }

            @Override
            public void onAdImpression(String s) {

            }

            @Override
            public void onAdVideoStart(String s) {

            }

            @Override
            public void onAdVideoCompleted(String s) {

            }
        });
        loadAd();
    }

    @Override
    public boolean isReady() {
        // While an ad is on screen this reports not ready. A second showAd during playback
        // therefore takes the failure path, and loadAd still asks the SDK to load.
        if (mAdStatus == 2) return false;
        return EmoSdkManager.rewardAdIsReady(mUnitId);
    }

    @Override
    public void loadAd() {
        if (isReady()) {
            return;
        }
        EmoSdkManager.loadRewardAd(mUnitId);
    }

    @Override
    public void showAd(String placeId) {
        // The place is recorded before the ready check, so the reward and result events of this
        // show carry it. On the not-ready path mAdStatus stays 1.
        mAdStatus = 1;
        mPlaceId = placeId;
        adClickStatus();
        if (isReady()) {
            mAdStatus = 2;
            EmoSdkService.getInstance().isShowIntOrRv = true;
            EmoSdkManager.showRewardAd(mUnitId);
            AdInfo info = AdInfo.Create();
            info.mType = mType;
            info.mStatus = 8;
            info.adUnitId = mUnitId;
            if (EmoSdkService.GetAdListener() != null) {
                EmoSdkService.GetAdListener().onAdStatus(info);
            }
            AdInfo.Recycle(info);
            adShowStatEvent();
        } else {
            AdInfo info = AdInfo.Create();
            info.mType = mType;
            info.mStatus = 2;
            info.adUnitId = mUnitId;
            if (EmoSdkService.GetAdListener() != null) {
                EmoSdkService.GetAdListener().onAdStatus(info);
            }
            AdInfo.Recycle(info);
            AdInfo event = AdInfo.Create();
            event.mType = mType;
            event.adUnitId = mUnitId;
            event.mPlaceId = mPlaceId;
            // A show that is not ready gets result 2 at once, the same code as closing without a
            // reward, with a message that tells them apart, and then a reload.
            event.mStatus = 2;
            event.mErrorMessage = "it is not ready";
            if (EmoSdkService.GetAdListener() != null) {
                EmoSdkService.GetAdListener().onAdResult(event);
            }
            AdInfo.Recycle(event);
            reloadAd();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }
}
