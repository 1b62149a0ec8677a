/*
 * Shows a banner from EmoSdkManager at the bottom of a container view that is added over the
 * activity's content. initAd registers one banner listener, builds the hidden container on the UI
 * thread and starts loading. The listener forwards load success, load failure and click events to
 * EmoSdkService's listener as AdInfo statuses. showAd either attaches or re-shows the banner and
 * reports status 8 with result 1, or reports status 2 with result 2 and retries through reloadAd.
 * A place id kept from a show that came too early makes the next successful load show the banner
 * by itself, until closeAd clears it.
 */
package com.nf.emoSdk.adSource;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdkUtils;
import com.beldetia.emosdk.EmoSdkBannerListener;
import com.beldetia.emosdk.EmoSdkManager;
import com.nf.ad.AdInfo;
import com.nf.emoSDK.lib.R;
import com.nf.emoSdk.EmoSdkService;

import app.util.KeyTypeUtil;
import app.util.Logger;

public class AdBanner extends AdBaseSource {

    /**
     * Inflated from ad_bg_layout in initAd and added to the content view, and its nativebg frame
     * holds the banner. It stays null until the UI-thread runnable in initAd has run.
     */
    public View mAdContainer;

    /**
     * Set to true once adView has been added to nativebg. Together with adView.getParent(), it
     * decides whether showAd adds the view or only makes it visible.
     */
    public boolean mIsAddView;

    public AdBanner(Activity activity, String activityId, int type) {
        super(activity, activityId, type);
    }

    /**
     * Latest view returned by EmoSdkManager.loadBanner, and isReady needs it to be non-null.
     */
    public View adView;
    @Override
    public void initAd() {
        // Stops a second initAd from registering another listener or adding a second container. It
        // is reset to false when there is no activity, so a later call can try again.
        if (mIsInit) {
            return;
        }
        mIsInit = true;
        if (mActivity == null) {
            mIsInit = false;
            return;
        }
        // The listener is registered before any load starts, so the first load's callbacks reach
        // this object.
        EmoSdkManager.setBannerListener(new EmoSdkBannerListener() {
            @Override
            public void onAdLoaded(String s) {
                Logger.logInfo("AdBanner onAdLoaded: " + s + "加载成功");
                mIsLoaded = true;
                // Resetting the count makes the next reloadAd wait 2 seconds again instead of
                // continuing the longer backoff.
                mRetryAttempt = 0;
                if (EmoSdkService.GetAdListener() != null) {
                    AdInfo info = AdInfo.Create();
                    info.adUnitId = s;
                    info.mType = mType;
                    info.mStatus = 10;
                    EmoSdkService.GetAdListener().onAdStatus(info);
                    AdInfo.Recycle(info);
                }
                // mPlaceId is still set when showAd ran while nothing was ready and closeAd has
                // not cleared it since. A banner requested too early is therefore shown as soon as
                // it loads.
                if (!KeyTypeUtil.isEmptyString(mPlaceId))
                    showAd(mPlaceId);
            }

            @Override
            public void onError(String s, String s1) {
                Logger.logInfo("AdBanner onAdLoadFailed: 加载失败，code :" + -1 + " , msg : " + s1 + "adUnitId: " + s);
                if (EmoSdkService.GetAdListener() != null) {
                    AdInfo info = AdInfo.Create();
                    info.adUnitId = s;
                    info.mType = mType;
                    info.mStatus = 6;
                    EmoSdkService.GetAdListener().onAdStatus(info);
                    AdInfo.Recycle(info);
                }
                // Each failure schedules another load with a growing delay.
                reloadAd();
            }

            @Override
            public void onAdClick(String adKey) {
                Logger.logInfo("AdBanner onAdClicked: " + adKey + "被点击了");
                if (EmoSdkService.GetAdListener() != null) {
                    AdInfo info = AdInfo.Create();
                    info.mType = mType;
                    info.adUnitId = adKey;
                    info.mStatus = 9;
                    EmoSdkService.GetAdListener().onAdStatus(info);
                    AdInfo.Recycle(info);
                }
            }
        });
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Inflated with a null root, so the XML's root layout params are dropped; size and
                // gravity are set on nativebg below.
                mAdContainer = mActivity.getLayoutInflater().inflate(R.layout.ad_bg_layout, null);
                ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(mAdContainer);
                FrameLayout  nativebg = mAdContainer.findViewById(R.id.nativebg);
                nativebg.removeAllViews();
                // 获取适应屏幕的Banner高度
                int height = MaxAdFormat.BANNER.getAdaptiveSize(mActivity).getHeight();
                // 把高度转换为Banner像素高度
                int pixelHeight = AppLovinSdkUtils.dpToPx(mActivity.getApplicationContext(), height);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, pixelHeight);
                // The strip spans the full width and sits at the bottom of the container.
                layoutParams.gravity = Gravity.BOTTOM;
                nativebg.setLayoutParams(layoutParams);
                // The container stays hidden until showAd finds a loaded banner.
                mAdContainer.setVisibility(View.GONE);
                loadAd();
            }
        });
        loadAd();
    }

    @Override
    public boolean isReady() {
        // Needs both the onAdLoaded callback and a view from loadBanner; mIsLoaded is set here
        // only in onAdLoaded.
        return mIsLoaded && adView != null;
    }

    @Override
    public void loadAd() {
        // Each call replaces adView; the next show puts the new one in the container.
        adView = EmoSdkManager.loadBanner(mUnitId);
    }

    @Override
    public void showAd(String placeId) {
        // A banner that is already displayed is left alone, and the call sends no events.
        if (mAdStatus == 2) return;
        mAdStatus = 1;
        // Kept even when nothing is ready, so onAdLoaded can repeat this call with the same place
        // id.
        mPlaceId = placeId;
        adClickStatus();
        if (isReady()) {
            mAdStatus = 2;
            // The banner view is put in the container on the first show and when a reload made a
            // new one in place of the old; other shows just make it visible again.
            if (!mIsAddView || adView.getParent() == null) {
                mAdContainer.setVisibility(View.VISIBLE);
                mIsAddView = true;
                FrameLayout nativebg = mAdContainer.findViewById(R.id.nativebg);
                nativebg.removeAllViews();
                nativebg.addView(adView);
            }else {
                mAdContainer.setVisibility(View.VISIBLE);
                adView.setVisibility(View.VISIBLE);
            }

            // On the ready path, status 8 goes to onAdStatus and result 1 with the place id goes
            // to onAdResult, and then the show stat hook runs.
            AdInfo info = AdInfo.Create();
            info.mType = mType;
            info.mStatus = 8;
            info.adUnitId = mUnitId;
            if (EmoSdkService.GetAdListener() != null) {
                EmoSdkService.GetAdListener().onAdStatus(info);
            }
            AdInfo.Recycle(info);

            AdInfo event = AdInfo.Create();
            event.mType = mType;
            event.adUnitId = mUnitId;
            event.mStatus = 1;
            event.mPlaceId = mPlaceId;
            if (EmoSdkService.GetAdListener() != null) {
                EmoSdkService.GetAdListener().onAdResult(event);
            }
            AdInfo.Recycle(event);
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
            event.mStatus = 2;
            event.mPlaceId = mPlaceId;
            // When not ready, mAdStatus stays 1 and mPlaceId stays set while a reload is
            // scheduled. The onAdLoaded that follows can then show the banner.
            event.mErrorMessage = "it is not ready";
            if (EmoSdkService.GetAdListener() != null) {
                EmoSdkService.GetAdListener().onAdResult(event);
            }
            AdInfo.Recycle(event);
            reloadAd();
        }
    }

    @Override
    public void closeAd() {
        // Only a banner that showAd actually displayed is hidden and reported with status 15.
        if (mAdStatus == 2) {
            // The view changes are posted to the UI thread, while the event below is sent at once,
            // possibly before the views are hidden.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adView != null) {
                        mAdContainer.setVisibility(View.GONE);
                        adView.setVisibility(View.GONE);
                    }
                }
            });
            AdInfo info = AdInfo.Create();
            info.mType = mType;
            info.mStatus = 15;
            info.mPlaceId = mPlaceId;
            if (EmoSdkService.GetAdListener() != null) {
                EmoSdkService.GetAdListener().onAdStatus(info);
            }
            AdInfo.Recycle(info);
        }
        // Runs on every call, so the status leaves 2 and showAd can display the banner again.
        // Clearing mPlaceId stops onAdLoaded from showing it by itself.
        mAdStatus = 3;
        mPlaceId = "";
    }

    /**
     * The lifecycle hooks do nothing here, so the container stays in the view tree and is hidden
     * only by closeAd.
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
