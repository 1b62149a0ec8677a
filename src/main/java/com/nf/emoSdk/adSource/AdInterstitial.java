/*
 * Runs an interstitial ad unit through EmoSdkManager's interstitial calls. initAd registers one
 * listener and starts loading. The listener forwards load, failure, click and close events to
 * EmoSdkService's listener as AdInfo statuses, and it schedules a reload after each failure and
 * each close. showAd sets EmoSdkService's isShowIntOrRv flag while the ad is on screen, and
 * onAdClosed clears it again. Whether an impression happened before the close decides the result
 * sent to onAdResult.
 */
package com.nf.emoSdk.adSource;

import android.app.Activity;

import com.beldetia.emosdk.EmoSdkInterstitialListener;
import com.beldetia.emosdk.EmoSdkManager;
import com.nf.ad.AdInfo;
import com.nf.emoSdk.EmoSdkService;

import app.util.Logger;

public class AdInterstitial extends AdBaseSource {


    /**
     * Set by onAdImpression and cleared after each close. On close it makes the result 1,
     * otherwise 2.
     */
    public boolean mGetReward;


    public AdInterstitial(Activity activity, String activityId) {
        super(activity, activityId);
        // Sets the type to 3 after the two-argument base constructor, and every event here carries
        // that type.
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
        EmoSdkManager.setInterListener(new EmoSdkInterstitialListener() {
            @Override
            public void onAdLoaded(String s) {
                Logger.logInfo("AdInterstitial onAdLoaded: " + s + "加载成功");
                mIsLoaded = true;
                // Resetting the count makes the next reloadAd wait 2 seconds again.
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
                Logger.logInfo("AdInterstitial onAdLoadFailed: 加载失败，code : " + -1 + " , msg : " + s1 + "adUnitId: " + s);
                if (EmoSdkService.GetAdListener() != null) {
                    AdInfo info = AdInfo.Create();
                    info.adUnitId = s;
                    info.mType = mType;
                    info.mStatus = 6;
                    EmoSdkService.GetAdListener().onAdStatus(info);
                    AdInfo.Recycle(info);
                }
                // Each failure schedules a retry. Repeated failures wait 2, 4, 8 and so on, up to
                // 64 seconds.
                reloadAd();
            }

            @Override
            public void onAdImpression(String s) {
                mGetReward = true;
            }

            @Override
            public void onAdClick(String adKey) {
                Logger.logInfo("AdInterstitial onAdClicked: " + adKey + "被点击了");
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
                Logger.logInfo("AdInterstitial onAdHidden: " + adKey + "关闭了");
                // Leaving status 2 lets isReady consult the SDK again, so the reload below can be
                // skipped if an ad is already held.
                mAdStatus = 3;
                // Cleared here, on close, since showAd set it when the interstitial started.
                EmoSdkService.getInstance().isShowIntOrRv = false;
                if (EmoSdkService.GetAdListener() != null) {
                    AdInfo info = AdInfo.Create();
                    info.mType = mType;
                    info.adUnitId = adKey;
                    info.mStatus = 15;
                    EmoSdkService.GetAdListener().onAdStatus(info);
                    AdInfo.Recycle(info);

                    AdInfo event = AdInfo.Create();
                    event.mType = mType;
                    // The result uses mUnitId and the place id from showAd, not the key passed to
                    // this callback.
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


            // The video start and completion callbacks do nothing; the impression callback alone
            // decides the result.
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
        // Reports not ready while the ad is displayed, so a loadAd made during display still calls
        // loadInterAd.
        if (mAdStatus == 2) return false;
        return EmoSdkManager.interAdIsReady(mUnitId);
    }

    @Override
    public void loadAd() {
        // Skips the request when the SDK already holds an interstitial for this unit.
        if (isReady()) {
            return;
        }
        EmoSdkManager.loadInterAd(mUnitId);
    }


    @Override
    public void showAd(String placeId) {
        // mAdStatus is set to 1 before the check, so here readiness depends only on the SDK.
        mAdStatus = 1;
        mPlaceId = placeId;
        adClickStatus();
        if (isReady()) {
            // Status 2 and the shared flag are set before showInterAd, so both are in place before
            // any SDK callback.
            mAdStatus = 2;
            EmoSdkService.getInstance().isShowIntOrRv = true;
            EmoSdkManager.showInterAd(mUnitId);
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
            event.mStatus = 2;
            // The not-ready path reports status 2 and result 2 with this message, then schedules
            // another load with backoff.
            event.mErrorMessage = "it is not ready";
            if (EmoSdkService.GetAdListener() != null) {
                EmoSdkService.GetAdListener().onAdResult(event);
            }
            AdInfo.Recycle(event);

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
