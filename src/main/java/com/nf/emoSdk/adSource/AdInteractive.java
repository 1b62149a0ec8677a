/*
 * Runs an interactive full-screen ad unit through EmoSdkManager's active-ad calls. initAd
 * registers one listener and starts loading. The listener forwards load, failure, click and close
 * events to EmoSdkService's listener as AdInfo statuses, and it schedules a reload after each
 * failure and each close. showAd displays the ad when the SDK reports it ready; otherwise it
 * reports a not-ready result and retries. Whether an impression happened before the close decides
 * the result sent to onAdResult.
 */
package com.nf.emoSdk.adSource;

import android.app.Activity;

import com.beldetia.emosdk.EmoSdkInteractiveListener;
import com.beldetia.emosdk.EmoSdkManager;
import com.nf.ad.AdInfo;
import com.nf.emoSdk.EmoSdkService;

import app.util.Logger;

public class AdInteractive extends AdBaseSource {

    /**
     * Set by onAdImpression and cleared after each close. It picks the close result: 1 if an
     * impression was seen, otherwise 2.
     */
    public boolean mGetReward;

    public AdInteractive(Activity activity, String activityId, int type) {
        super(activity, activityId, type);
        // Replaces the type passed to the constructor, so every event from this class carries type
        // 3.
        mType = 3;
    }

    @Override
    public void initAd() {
        if (mIsInit) {
            return;
        }
        mIsInit = true;
        if (mActivity == null) {
            mIsInit = false;
            return;
        }
        EmoSdkManager.setActiveAdListener(new EmoSdkInteractiveListener() {
            @Override
            public void onAdLoaded(String adKey) {
                Logger.logInfo("AdInteractive onAdLoaded: " + adKey + "加载成功");
                mIsLoaded = true;
                // Resetting the count makes the next reloadAd wait 2 seconds again.
                mRetryAttempt = 0;
                if (EmoSdkService.GetAdListener() != null) {
                    AdInfo info = AdInfo.Create();
                    info.adUnitId = adKey;
                    info.mType = mType;
                    info.mStatus = 10;
                    EmoSdkService.GetAdListener().onAdStatus(info);
                    AdInfo.Recycle(info);
                }
            }

            @Override
            public void onError(String adKey, String s) {
                Logger.logInfo("AdInteractive onAdLoadFailed: 加载失败，code : " + -1 + " , msg : " + s + "adUnitId: " + adKey);
                if (EmoSdkService.GetAdListener() != null) {
                    AdInfo info = AdInfo.Create();
                    info.adUnitId = adKey;
                    info.mType = mType;
                    info.mStatus = 6;
                    EmoSdkService.GetAdListener().onAdStatus(info);
                    AdInfo.Recycle(info);
                }
                reloadAd();
            }

            @Override
            public void onAdImpression(String s) {
                mGetReward = true;
            }

            @Override
            public void onAdClick(String adKey) {
                Logger.logInfo("AdInteractive onAdClicked: " + adKey + "被点击了");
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
            public void onAdClosed(String adKey) {
                Logger.logInfo("AdInteractive onAdHidden: " + adKey + "关闭了");
                // Leaving status 2 lets isReady ask the SDK again.
                mAdStatus = 3;
                if (EmoSdkService.GetAdListener() != null) {
                    AdInfo info = AdInfo.Create();
                    info.mType = mType;
                    info.adUnitId = adKey;
                    info.mStatus = 15;
                    EmoSdkService.GetAdListener().onAdStatus(info);
                    AdInfo.Recycle(info);

                    AdInfo event = AdInfo.Create();
                    event.mType = mType;
                    // The result uses mUnitId and the place id stored by showAd, not the key
                    // passed to this callback.
                    event.adUnitId = mUnitId;
                    event.mStatus = mGetReward ? 1 : 2;
                    event.mPlaceId = mPlaceId;
                    EmoSdkService.GetAdListener().onAdResult(event);
                    AdInfo.Recycle(event);
                }
                mGetReward = false;
                // Each close schedules a new load through the backoff. After a successful load the
                // counter is 0, so the delay is 2 seconds.
                reloadAd();
            }

        });
        loadAd();
    }

    @Override
    public boolean isReady() {
        // Reports not ready while the ad is displayed, so a loadAd made during display still calls
        // loadActiveAd.
        if (mAdStatus == 2) return false;
        return EmoSdkManager.activeAdIsReady(mUnitId);
    }

    @Override
    public void loadAd() {
        // Skips the request when the SDK already holds an ad for this unit.
        if (isReady()) {
            return;
        }
        EmoSdkManager.loadActiveAd(mUnitId);
    }

    @Override
    public void showAd(String placeId) {
        // mAdStatus is set to 1 before the check, so here readiness depends only on the SDK.
        mAdStatus = 1;
        mPlaceId = placeId;
        adClickStatus();
        if (isReady()) {
            // Status 2 makes isReady return false until onAdClosed sets 3.
            mAdStatus = 2;
            EmoSdkManager.showActiveAd(mUnitId);
            AdInfo info = AdInfo.Create();
            info.mType = mType;
            info.mStatus = 8;
            info.adUnitId = mUnitId;
            EmoSdkService.GetAdListener().onAdStatus(info);
            AdInfo.Recycle(info);

            adShowStatEvent();
        } else {
            AdInfo info = AdInfo.Create();
            info.mType = mType;
            info.mStatus = 2;
            info.adUnitId = mUnitId;
            EmoSdkService.GetAdListener().onAdStatus(info);
            AdInfo.Recycle(info);

            AdInfo event = AdInfo.Create();
            event.mType = mType;
            event.adUnitId = mUnitId;
            event.mPlaceId = mPlaceId;
            event.mStatus = 2;
            event.mErrorMessage = "it is not ready";
            EmoSdkService.GetAdListener().onAdResult(event);
            AdInfo.Recycle(event);

            // The not-ready path reports status 2 and result 2, then schedules another load with
            // backoff.
            reloadAd();
        }
    }

    /**
     * The lifecycle hooks do nothing for this ad type.
     */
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
