/*
 * Drives one native, banner or MREC ad slot through policy check, load, timeout, view binding and
 * media preload. loadAd checks the placement for its type. startLoad then resets the session and
 * either waits for app initialization, with foregroundListener restarting the load, or posts the
 * fetch to the main thread; a 120-second timer bounds each load. loadListener stores the first
 * AdSession, reports it, binds any waiting view and starts preloading the main media URL, whose
 * outcome leads to onReady or error 5101. Each callback is gated on the loading flag and on
 * whether a session exists, so callbacks that arrive late or twice are dropped.
 */
package ad.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.URLUtil;

import com.adfly.sdk.nativead.MediaView;
import com.adfly.sdk.nativead.NativeAdView;

import ads.core.AdAsset.AdAssetButton;
import ads.core.AdAsset.AdAssetSponsor;
import ads.core.AdAsset.AdAssetTag;
import ads.core.AdAsset.AdAssetText;
import ads.core.AdInfo;
import ads.core.AdMeta;
import ads.core.AdvertDownloader;
import ads.core.FlowImageThreeAdObject;
import ads.sdk.core.FlowImageTwoAdObject;
import ads.core.FlowImgBAdObject;
import ads.banner.AdType;
import ads.sdk.core.common.Ad;
import ads.sdk.core.common.AdError;
import ads.base.AppStateListener;
import ads.base.AdLog;
import ads.base.AppConfig;
import ads.base.AppHolder;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class NativeAdLoader implements Ad {

    public final String placementId;
    public final AdType adType;
    public NativeAdView adView;
    /**
     * Handle of the in-flight fetch. It is assigned only when the posted fetch runs, and cleared
     * when the request ends or is cancelled.
     */
    public Cancelable cancelable;
    /**
     * Null until a fetch succeeds; startLoad and destroy reset it.
     */
    public AdSession response;
    public NativeAdListener listener;

    /**
     * True from startLoad until success, error, timeout or destroy ends the load.
     */
    public boolean loading = false;
    /**
     * Keeps adView.bind to once per session; startLoad and unregisterView reset it.
     */
    public boolean registered = false;
    public Disposable timeoutTask;

    public NativeAdLoader(String placementId, AdType adType) {
        this.placementId = placementId;
        this.adType = adType;
    }

    /**
     * Also hands the listener to an existing session, so a listener set after loading still
     * receives that session's events.
     */
    public void setListener(NativeAdListener listener) {
        this.listener = listener;
        if (response != null) {
            response.setListener(listener);
        }
    }

    /**
     * Requires a session, because response is dereferenced without a check; attachView calls
     * hasResponse first for this reason.
     */
    public boolean isResponsePending() {
        return !response.isReady();
    }

    public boolean hasResponse() {
        return response != null;
    }

    public AdSession getResponse() {
        return response;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        // Each type is checked with its own policy method, and only when a policy is configured. A
        // rejected placement reports INVALID_UNIT_ID without touching any load state; other ad
        // types skip the check.
        if (AdType.NATIVE == adType) {
            if (AppConfig.getInstance().policy != null) {
                if (!AppConfig.getInstance().policy.checkNative(getPlacementId())) {
                    final AdErrorCode error = AdErrorCode.INVALID_UNIT_ID;
                    AdLog.log("NativeAd", "loadAd fail: " + error);
                    notifyError(error);
                    return;
                }
            }
        } else if (AdType.BANNER == adType) {
            if (AppConfig.getInstance().policy != null) {
                if (!AppConfig.getInstance().policy.checkBanner(getPlacementId())) {
                    final AdErrorCode error = AdErrorCode.INVALID_UNIT_ID;
                    AdLog.log("NativeAd", "loadAd fail: " + error);
                    notifyError(error);
                    return;
                }
            }
        } else if (AdType.MREC == adType) {
            if (AppConfig.getInstance().policy != null) {
                if (!AppConfig.getInstance().policy.checkMrec(getPlacementId())) {
                    final AdErrorCode error = AdErrorCode.INVALID_UNIT_ID;
                    AdLog.log("NativeAd", "loadAd fail: " + error);
                    notifyError(error);
                    return;
                }
            }
        }
        // A call made while a load runs is ignored rather than restarting the load.
        if (isLoading()) {
            AdLog.log("NativeAd", "loadAd, is loading, skip.");
            return;
        }
        startLoad();
    }

    public final boolean isLoading() {
        return loading;
    }

    /**
     * Also detaches downloadListener from the current session's media URL. Because getImageUrl
     * reads response, callers run this before clearing response, as startLoad and destroy do.
     */
    public final void cancelRequest() {
        if (cancelable != null) {
            cancelable.cancel();
            cancelable = null;
        }
        final String url = getImageUrl();
        if (URLUtil.isNetworkUrl(url)) {
            AdvertDownloader.getInstance().removeCallback(url, downloadListener);
        }
    }

    public final void disposeTimeout() {
        if (timeoutTask != null) {
            timeoutTask.dispose();
            timeoutTask = null;
        }
    }

    /**
     * Any running timer is replaced first, so at most one timeout is live. Observable.timer emits
     * on RxJava's computation scheduler by default, not on the main thread.
     */
    public final void startTimeout() {
        disposeTimeout();
        timeoutTask = Observable.timer(120L, TimeUnit.SECONDS)
                .subscribe(this::onTimeout);
    }

    /**
     * Does nothing once the load has ended. Otherwise it ends the load and reports TIMEOUT unless
     * a session is present.
     */
    private void onTimeout(Long value) {
        if (!isLoading()) {
            return;
        }
        loading = false;
        timeoutTask = null;
        AppHolder.getInstance().removeInitListener(foregroundListener);
        cancelRequest();
        final boolean ok = hasResponse();
        if (!ok) {
            final AdErrorCode error = AdErrorCode.TIMEOUT;
            notifyError(error);
        }
    }

    public final void startLoad() {
        // Any earlier request, and the old session's media download, is cancelled before the
        // session is dropped.
        cancelRequest();
        response = null;
        loading = true;
        // Cleared so that the next session can be bound to the view again.
        registered = false;
        // not ready yet: the request is retried from the lifecycle listener
        if (!AppHolder.isInitialized()) {
            AppHolder.getInstance().initialize();
            // The timer also runs while waiting for initialization, so a load whose initialization
            // never completes ends with TIMEOUT after 120 s.
            startTimeout();
            AppHolder.getInstance().addInitListener(foregroundListener);
            return;
        }
        // The timer starts before the fetch is posted, so the 120 s also covers time spent queued
        // on the main thread.
        startTimeout();
        requestOnMainThread();
    }

    public final void requestOnMainThread() {
        // The fetch is created on the main looper, and cancelable is assigned only when this
        // posted task runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cancelable = NativeAdFetcher.fetch(placementId, loadListener);
            }
        });
    }

    /**
     * onAdLoaded is sent first. A view bound before the session arrived is then bound through a
     * post, so bind runs on that view's thread.
     */
    public final void notifyLoaded() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
        if (adView != null) {
            adView.post(this::registerView);
        }
    }

    public final void notifyReady() {
        if (listener != null) {
            listener.onReady(this);
        }
    }

    public final void notifyError(AdErrorCode error) {
        if (listener != null) {
            listener.onAdLoadError(this, error);
        }
    }

    /**
     * adView is stored at once so that notifyLoaded can find it, while the view setup itself is
     * posted to the view's thread.
     */
    public void bindView(NativeAdView adView, MediaView imageView,
                  List<View> clickableViews) {
        this.adView = adView;
        adView.post(() -> attachView(adView, imageView, clickableViews));
    }

    private void attachView(NativeAdView adView, MediaView imageView,
                            List<View> clickableViews) {
        this.adView = adView;
        adView.setMediaView(imageView);
        adView.setClickableViews(clickableViews);
        // Binds now only if a session exists and is ready. Otherwise registerView binds it once
        // notifyLoaded runs, and registered keeps bind from running twice.
        if (hasResponse() && !isResponsePending() && !registered) {
            registered = true;
            adView.bind(this);
        }
    }

    private void registerView() {
        if (hasResponse() && !registered) {
            registered = true;
            adView.bind(this);
        }
    }

    public void destroy() {
        // The listener is cleared first, so none of the cleanup below reports anything.
        listener = null;
        unregisterView();
        disposeTimeout();
        cancelRequest();
        // Dropped only after cancelRequest, which still needs the session's URL to detach the
        // download callback.
        response = null;
        AppHolder.getInstance().removeInitListener(foregroundListener);
        loading = false;
    }

    /**
     * With no view attached, this only resets registered.
     */
    public void unregisterView() {
        if (adView != null) {
            adView.unbind();
        }
        adView = null;
        registered = false;
    }

    public final void preloadMediaAssets() {
        final Context context = AppHolder.getInstance().getContext();
        final String url = getImageUrl();
        // Only http and https URLs start a download; for any other URL, no download starts and
        // neither onReady nor a media error is sent from here.
        if (URLUtil.isNetworkUrl(url)) {
            AdvertDownloader.getInstance().downloadSspAdvert(context, url, downloadListener);
        }
    }

    /**
     * Fetch callbacks. They act only on the first result of a load that is still running.
     */
    public final LoadListener loadListener = new LoadListener() {

        @Override
        public void onError(AdError error) {
            if (hasResponse()) {
                return;
            }
            if (!isLoading()) {
                return;
            }
            // State is cleared before the listener is told, so a listener that calls loadAd again
            // starts a fresh load.
            cancelable = null;
            loading = false;
            disposeTimeout();
            AppHolder.getInstance().removeInitListener(foregroundListener);
            cancelRequest();
            notifyError(new AdErrorCode(error.getCode(), error.getMessage()));
        }

        @Override
        public void onSuccess(AdSession response) {
            if (hasResponse()) {
                return;
            }
            if (!isLoading()) {
                return;
            }
            loading = false;
            disposeTimeout();
            cancelable = null;
            NativeAdLoader.this.response = response;
            // The session gets the current listener, so its own events reach the same
            // NativeAdListener.
            NativeAdLoader.this.response.setListener(listener);
            AppHolder.getInstance().removeInitListener(foregroundListener);
            cancelRequest();
            // notifyLoaded runs before the preload starts, so onAdLoaded is sent before any
            // onReady from this session.
            notifyLoaded();
            preloadMediaAssets();
        }
    };

    /**
     * Null without a session or media info. The same URL is used to start the preload and to detach
     * its callback.
     */
    public final String getImageUrl() {
        if (response == null) {
            return null;
        }
        final NativeAdInfo mediaInfo = response.getMediaInfo();
        if (mediaInfo == null) {
            return null;
        }
        return mediaInfo.getMainImageUrl();
    }

    /**
     * Media callbacks count only for a finished load with a session; while a new load runs, they
     * are ignored.
     */
    public final AdvertDownloader.DownloadCallback downloadListener =
            new AdvertDownloader.DownloadCallback() {

        @Override
        public void onSuccess(String url, String path) {
            if (!hasResponse()) {
                return;
            }
            if (isLoading()) {
                return;
            }
            notifyReady();
        }

        @Override
        public void onError(String url) {
            if (!hasResponse()) {
                return;
            }
            if (isLoading()) {
                return;
            }
            if (listener == null) {
                return;
            }
            // This error arrives after onAdLoaded has already been sent for the same session.
            final AdErrorCode error = new AdErrorCode(
                    5101, "Media download error.");
            listener.onAdLoadError(NativeAdLoader.this, error);
        }
    };

    /**
     * Runs when app initialization completes. It restarts the load with a fresh 120 s timer, and
     * since the app is now initialized, startLoad posts the fetch.
     */
    public final AppStateListener foregroundListener = new AppStateListener() {
        @Override
        public void onInitialized() {
            if (!isLoading()) {
                return;
            }
            disposeTimeout();
            startLoad();
        }
    };

    /**
     * Returns null without a session, without an AdInfo, or when the meta is outside the three
     * native layouts; the title, tag, description and button getters below follow the same
     * pattern.
     */
    public AdAssetSponsor getSponsorInfo() {
        if (response == null) {
            return null;
        }
        final AdInfo adInfo = response.getAd();
        if (adInfo == null) {
            return null;
        }
        final AdMeta adMeta = adInfo.getAdMeta();
        if (adMeta instanceof FlowImgBAdObject) {
            return ((FlowImgBAdObject) adMeta).getSponsor();
        }
        if (adMeta instanceof FlowImageTwoAdObject) {
            return ((FlowImageTwoAdObject) adMeta).getSponsor();
        }
        if (adMeta instanceof FlowImageThreeAdObject) {
            return ((FlowImageThreeAdObject) adMeta).getSponsor();
        }
        return null;
    }

    public AdAssetTag getTagInfo() {
        if (response == null) {
            return null;
        }
        final AdInfo adInfo = response.getAd();
        if (adInfo == null) {
            return null;
        }
        final AdMeta adMeta = adInfo.getAdMeta();
        if (adMeta instanceof FlowImgBAdObject) {
            return ((FlowImgBAdObject) adMeta).getTag();
        }
        if (adMeta instanceof FlowImageTwoAdObject) {
            return ((FlowImageTwoAdObject) adMeta).getTag();
        }
        if (adMeta instanceof FlowImageThreeAdObject) {
            return ((FlowImageThreeAdObject) adMeta).getTag();
        }
        return null;
    }

    public AdAssetText getTitleInfo() {
        if (response == null) {
            return null;
        }
        final AdInfo adInfo = response.getAd();
        if (adInfo == null) {
            return null;
        }
        final AdMeta adMeta = adInfo.getAdMeta();
        if (adMeta instanceof FlowImgBAdObject) {
            return ((FlowImgBAdObject) adMeta).getTitle();
        }
        if (adMeta instanceof FlowImageTwoAdObject) {
            return ((FlowImageTwoAdObject) adMeta).getTitle();
        }
        if (adMeta instanceof FlowImageThreeAdObject) {
            return ((FlowImageThreeAdObject) adMeta).getTitle();
        }
        return null;
    }

    public AdAssetText getDescriptionInfo() {
        if (response == null) {
            return null;
        }
        final AdInfo adInfo = response.getAd();
        if (adInfo == null) {
            return null;
        }
        final AdMeta adMeta = adInfo.getAdMeta();
        if (adMeta instanceof FlowImgBAdObject) {
            return ((FlowImgBAdObject) adMeta).getDesc();
        }
        if (adMeta instanceof FlowImageTwoAdObject) {
            return ((FlowImageTwoAdObject) adMeta).getDesc();
        }
        if (adMeta instanceof FlowImageThreeAdObject) {
            return ((FlowImageThreeAdObject) adMeta).getDesc();
        }
        return null;
    }

    public AdAssetButton getButtonInfo() {
        if (response == null) {
            return null;
        }
        final AdInfo adInfo = response.getAd();
        if (adInfo == null) {
            return null;
        }
        final AdMeta adMeta = adInfo.getAdMeta();
        if (adMeta instanceof FlowImgBAdObject) {
            return ((FlowImgBAdObject) adMeta).getButton();
        }
        if (adMeta instanceof FlowImageTwoAdObject) {
            return ((FlowImageTwoAdObject) adMeta).getButton();
        }
        if (adMeta instanceof FlowImageThreeAdObject) {
            return ((FlowImageThreeAdObject) adMeta).getButton();
        }
        return null;
    }

    /**
     * Unlike the asset getters, this accepts any non-null meta type.
     */
    public AdMeta.AppInfo getAppInfo() {
        if (response == null) {
            return null;
        }
        final AdInfo adInfo = response.getAd();
        if (adInfo == null) {
            return null;
        }
        final AdMeta adMeta = adInfo.getAdMeta();
        if (adMeta != null) {
            return adMeta.getAppInfo();
        }
        return null;
    }

    public String getAdUrl() {
        if (response != null) {
            return response.getAdUrl();
        }
        return null;
    }

    /**
     * Returns the session's NativeAdInfo, typed as VideoInfo.
     */
    public VideoInfo getMediaInfo() {
        if (response == null) {
            return null;
        }
        return response.getMediaInfo();
    }
}
