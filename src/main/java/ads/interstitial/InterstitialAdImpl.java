/*
 * Drives one placement's interstitial through load and show. load() checks the placement filter
 * and calls startLoad. startLoad either asks the shared AdSdkLoader for an ad under a 120-second
 * timer or, before app initialization, starts initialization and waits for timeoutCallback.
 * loadCallback stores the result in currentAd and attaches showCallback; show() checks state,
 * fills the entry id into the tracking URLs, and launchAd opens the show activity under a new
 * Presenter. The callbacks test the loading flag and currentAd first, so late results after a
 * timeout, destroy or new load are dropped.
 */
package ads.interstitial;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.adfly.sdk.rewardedvideo.InterstitialShowActivity;

import ads.core.AdAsset.AdAssetVideo;
import ads.core.AdInfo;
import ads.core.AdMeta;
import ads.core.AdShownEvent;
import ads.core.AssetCache;
import ads.core.Analytics;
import ads.core.InterstitialLoadEvent;
import ads.core.InterstitialShowEvent;
import ads.core.TrackingEvent;

import ads.error.SdkError;
import ads.sdk.core.common.Ad;
import ads.sdk.core.common.AdError;
import ads.base.AdTracker;
import ads.base.AppConfig;
import ads.base.AppHolder;
import ads.base.AdLog;
import ads.base.ContextProvider;
import ads.base.AppStateListener;
import ads.base.loader.FetchCallback;
import ads.base.loader.LoadedAd;
import ads.base.loader.Presenter;
import ads.base.loader.PresenterListener;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class InterstitialAdImpl implements InterstitialController, Ad {

    public final String placementId;

    /**
     * Presenter for the ad on screen. It is replaced on each launch and released when the ad
     * closes, fails to show, or this object is destroyed.
     */
    public Presenter presenter;

    /**
     * Loaded ad waiting to be shown or being shown; null means there is nothing to show. It is
     * cleared when a new load starts, when the ad closes or fails, and on destroy.
     */
    public LoadedAd currentAd;

    /**
     * True from startLoad until a result, timeout or destroy arrives. It stops duplicate loads and
     * marks later loader results as stale.
     */
    public boolean loading = false;

    /**
     * Set only by load(). While it is still 0 the load notify methods skip analytics.
     */
    public long loadStartTime;

    /**
     * Set by show(). While it is 0 the show notify methods send no analytics event.
     */
    public long showStartTime;

    /**
     * Handle on the pending 120-second load timer, or null when no timer runs.
     */
    public Disposable timeoutDisposable;

    public InterstitialListener listener;

    public final FetchCallback loadCallback = new FetchCallback() {

        @Override
        public void onError(AdError error) {
            // If an ad is already held or no load is in progress, this result is stale (timed out,
            // destroyed or superseded) and is ignored.
            if (hasCurrentAd()) return;
            if (!isLoading()) return;
            loading = false;
            cancelTimeout();
            // The load is over, so both the wait for initialization and the loader registration
            // are dropped.
            AppHolder.getInstance().removeInitListener(timeoutCallback);

            // Unregisters this callback from the shared loader's entry for the placement, so it
            // gets no further reports from that request.
            AdSdkLoader.getInstance().loadAd(placementId, loadCallback);

            notifyLoadFailed(new SdkError(error));
        }

        @Override
        public void onLoaded(LoadedAd loadedAd) {
            // Same staleness rule as onError: only the first result of a running load is used.
            if (hasCurrentAd()) return;
            if (!isLoading()) return;

            loading = false;
            cancelTimeout();

            currentAd = loadedAd;
            // The ad's presentation events are routed to showCallback, which checks each one
            // against currentAd.
            currentAd.setListener(showCallback);
            AppHolder.getInstance().removeInitListener(timeoutCallback);
            AdSdkLoader.getInstance().loadAd(placementId, loadCallback);
            notifyLoaded();
        }
    };

    /**
     * Every handler first checks that the reporting ad is still currentAd, so events from a
     * replaced or destroyed ad never reach the listener.
     */
    public final PresenterListener showCallback = new PresenterListener() {
        @Override
        public void onClosed(LoadedAd loadedAd) {
            if (!hasCurrentAd()) return;
            if (currentAd != loadedAd) return;
            // Closing ends this ad's life, so a new load() is needed before the next show().
            currentAd = null;
            presenter.release();
            if (listener != null) {
                listener.onClosed(InterstitialAdImpl.this);
            }
        }

        @Override
        public void onShown(LoadedAd loadedAd) {
            if (!hasCurrentAd()) return;
            if (currentAd != loadedAd) return;
            notifyShown();
        }

        @Override
        public void onShowError(LoadedAd loadedAd, AdError error) {
            if (!hasCurrentAd()) return;
            if (currentAd != loadedAd) return;
            currentAd = null;
            presenter.release();
            notifyShowFailed(new SdkError(error));
        }

        @Override
        public void onClicked(LoadedAd loadedAd) {
            if (!hasCurrentAd()) return;
            if (currentAd != loadedAd) return;
            if (listener != null) {
                listener.onClicked(InterstitialAdImpl.this);
            }
        }

        @Override
        public void onCompleted(LoadedAd loadedAd) {
            // Completion passes the guard but is not forwarded to the listener.
            if (!hasCurrentAd()) return;
        }
    };

    /**
     * Registered only while waiting for app initialization. If a load is still pending once
     * initialization completes, it drops the waiting timer and reruns startLoad. startLoad then
     * takes the initialized branch and starts a new 120-second timer.
     */
    public final AppStateListener timeoutCallback = new AppStateListener() {
        @Override
        public void onInitialized() {
            if (!isLoading()) return;
            cancelTimeout();
            startLoad();
        }
    };

    public InterstitialAdImpl(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Called by the timer from startTimeout; the emitted value is not used. Ends the load,
     * unregisters from the loader and the init listeners, and reports LOAD_TIMEOUT only when no ad
     * has arrived.
     */
    private void onLoadTimeout(Long v) {
        if (!isLoading()) return;
        loading = false;
        timeoutDisposable = null;
        AppHolder.getInstance().removeInitListener(timeoutCallback);
        AdSdkLoader.getInstance().loadAd(placementId, loadCallback);
        if (!hasCurrentAd()) {
            notifyLoadFailed(SdkError.LOAD_TIMEOUT);
        }
    }

    public boolean isCurrentAdNotReady() {
        // Dereferences currentAd, so callers must check hasCurrentAd first, as show() does.
        return !currentAd.isReady();
    }

    public boolean hasCurrentAd() {
        return currentAd != null;
    }

    @Override
    public void show(String entryId) {
        showStartTime = System.currentTimeMillis();
        SdkError error;

        // Single-pass loop. The first check that fails, in order, picks the error, and the success
        // branch returns before notifyShowFailed.
        do {
            if (!AppHolder.isInitialized()) {
                error = SdkError.NOT_INITIALIZED;
            } else if (Presenter.isShowing()) {
                error = new SdkError(5009, "Ad is already showing.");
            } else if (!hasCurrentAd()) {
                error = new SdkError(5003, "Ad is not loaded.");
            } else if (isCurrentAdNotReady()) {
                error = SdkError.NOT_READY;
            } else {
                // replace entry id
                replaceEntryId(entryId);

                // The entry id is replaced first, so the click URL tracked here already holds it.
                // The URL is sent through AdTracker before the activity opens.
                AdInfo adInfo = currentAd.getAdInfo();
                if (adInfo.getClickInfo() != null && !TextUtils.isEmpty(adInfo.getClickInfo().getUrl())) {
                    String[] urls = new String[1];
                    urls[0] = adInfo.getClickInfo().getUrl();
                    AdTracker.getInstance().trackUrls(urls);
                }

                launchAd();
                return;
            }

            notifyShowFailed(error);
        } while (false);
    }

    @Override
    public synchronized void load() {
        // Synchronized, so two callers cannot both pass the isLoading check before loading is set.
        // A disabled placement reports failure at once, even while a load runs.
        this.loadStartTime = System.currentTimeMillis();

        if (AppConfig.getInstance().placementFilter != null && !AppConfig.getInstance().placementFilter.isAllowed(getPlacementId())) {
            SdkError error = SdkError.PLACEMENT_DISABLED;
            AdLog.log("InterstitialAd", "loadAd fail: " + error);
            notifyLoadFailed(error);
            return;
        }

        if (isLoading()) {
            AdLog.log("InterstitialAd", "loadAd, is loading, skip.");
            return;
        }

        startLoad();
    }

    @Override
    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        // The listener is cleared first so nothing below reaches the caller. Setting loading to
        // false at the end makes any late loader or timer result stale.
        listener = null;
        currentAd = null;
        AdSdkLoader.getInstance().loadAd(placementId, loadCallback);
        Presenter presenter = this.presenter;
        if (presenter != null) presenter.release();

        cancelTimeout();
        AppHolder.getInstance().removeInitListener(timeoutCallback);

        loading = false;
    }

    public final void cancelTimeout() {
        // The field is set to null after disposing, so startTimeout and onLoadTimeout see no
        // running timer.
        Disposable d = timeoutDisposable;
        if (d != null) {
            d.dispose();
            timeoutDisposable = null;
        }
    }

    public void notifyLoadFailed(SdkError error) {
        // notify
        InterstitialListener callback = listener;
        if (callback != null) callback.onLoadFailed(this, error);

        // track
        if (loadStartTime > 0) {
            // Example: load() at 1000 ms and a failure at 3500 ms give elapse 2500 in the failed
            // LoadResult.
            long elapse = System.currentTimeMillis() - loadStartTime;
            // A null error is tracked as code 0 with no message.
            int code = error != null ? error.getCode() : 0;
            String msg = error != null ? error.getMessage() : null;
            boolean success = false;
            InterstitialLoadEvent.LoadResult result = new InterstitialLoadEvent.LoadResult(success, code, msg, elapse);
            Analytics.track(new TrackingEvent[]{new InterstitialLoadEvent(placementId, result)});
        }
    }

    /**
     * Puts the trimmed entryId in place of every XB_ENTRY_ID in the click URL, the impression rule
     * URLs, the impression URLs and the creative's click URL, editing the AdInfo in place. An
     * empty entryId or a missing ad changes nothing. Because the text is overwritten, a second
     * show of the same ad finds no placeholder; for example, "c?e=XB_ENTRY_ID" with " home "
     * becomes "c?e=home".
     */
    public final void replaceEntryId(String entryId) {
        if (TextUtils.isEmpty(entryId)) return;
        LoadedAd ad = currentAd;
        if (ad == null) return;
        AdInfo adInfo = ad.getAdInfo();
        if (adInfo == null) return;
        // click urls
        AdInfo.ClickInfo clickInfo = adInfo.getClickInfo();

        // replace entry id
        entryId = entryId.trim();

        String clickUrl = clickInfo == null ? null : clickInfo.getUrl();
        if (clickUrl != null) {
            String replaced = clickUrl.replace("XB_ENTRY_ID", entryId);
            clickInfo.setUrl(replaced);
        }

        // impression rules:
        AdInfo.ImpressionRule[] rules = adInfo.getImpressionRules();
        if (rules != null) {
            for (AdInfo.ImpressionRule rule : rules) {
                // urls
                String[] urls = rule.getUrls();
                if (urls != null) {
                    for (int i = 0; i < urls.length; ++i) {
                        String url = urls[i];
                        if (url != null) {
                            urls[i] = url.replace("XB_ENTRY_ID", entryId);
                        }
                    }
                }
            }
        }

        // impression
        String[] impression = adInfo.getImpressionUrls();
        if (impression != null) {
            for (int i = 0; i < impression.length; ++i) {
                String url = impression[i];
                if (url != null) {
                    impression[i] = url.replace("XB_ENTRY_ID", entryId);
                }
            }
        }

        // crt
        AdMeta adMeta = adInfo.getAdMeta();
        if (adMeta != null && adMeta.getCreative() != null) {
            // replace crt
            String clickUrlInCrt = adMeta.getCreative().getClickUrl();
            if (clickUrlInCrt != null) {
                String replaced = clickUrlInCrt.replace("XB_ENTRY_ID", entryId);
                adMeta.getCreative().setClickUrl(replaced);
            }
        }
    }

    public final void startLoad() {
        LoadedAd ad = currentAd;
        // An ad that is on screen cannot be replaced, so the load is refused with code 5009 and
        // loading stays unchanged.
        if (ad != null && ad.isShowing()) {
            // is showing, skip
            notifyLoadFailed(new SdkError(5009, "Video is showing"));
            return;
        }

        // The previous ad is dropped before loading, so show() reports "not loaded" until the new
        // result arrives.
        currentAd = null;
        loading = true;

        if (!AppHolder.isInitialized()) {
            // Before initialization the loader is not called. The timer covers the wait, and
            // timeoutCallback restarts the load when initialization completes.
            AppHolder.getInstance().initialize();
            startTimeout();
            AppHolder.getInstance().addInitListener(timeoutCallback);
        } else {
            startTimeout();
            // The result arrives at loadCallback, which checks it against the loading flag.
            AdSdkLoader.getInstance().preloadAd(placementId, loadCallback);
        }
    }

    public void notifyShowFailed(SdkError error) {
        InterstitialListener callback = listener;
        if (callback != null) callback.onShowFailed(this, error);

        if (showStartTime > 0) {
            // Elapsed time is counted from the latest show() call, the same way the load path
            // computes it.
            long elapse = System.currentTimeMillis() - showStartTime;
            int code = error != null ? error.getCode() : 0;
            String msg = error != null ? error.getMessage() : null;
            boolean success = false;
            InterstitialShowEvent.ShowResult result = new InterstitialShowEvent.ShowResult(success, code, msg, elapse);
            Analytics.track(new TrackingEvent[]{new InterstitialShowEvent(placementId, result)});
        }
    }

    public final boolean isLoading() {
        return loading;
    }

    public void notifyLoaded() {
        InterstitialListener callback = listener;
        if (callback != null) callback.onLoaded(this);

        if (loadStartTime > 0) {
            long elapse = System.currentTimeMillis() - loadStartTime;
            int code = 0;
            String msg = null;
            boolean success = true;
            InterstitialLoadEvent.LoadResult result = new InterstitialLoadEvent.LoadResult(success, code, msg, elapse);
            Analytics.track(new TrackingEvent[]{new InterstitialLoadEvent(placementId, result)});
        }
    }

    public void notifyShown() {
        InterstitialListener callback = listener;
        if (callback != null) callback.onShown(this);

        if (showStartTime > 0) {
            long elapse = System.currentTimeMillis() - showStartTime;
            int code = 0;
            String msg = null;
            boolean success = true;
            InterstitialShowEvent.ShowResult result = new InterstitialShowEvent.ShowResult(success, code, msg, elapse);
            Analytics.track(new TrackingEvent[]{new InterstitialShowEvent(placementId, result)});
        }
    }

    public final void launchAd() {
        // Tries three contexts in turn: the activity from InterstitialManager, then the provider's
        // context, then the app holder's context, which must not be null.
        Context context = AppHolder.getInstance().getContext();
        if (context == null) {
            SdkError error = new SdkError(5003, "Sdk initialize error, context is null.");
            notifyShowFailed(error);
            return;
        }

        // prefer to use the current activity as the context
        Context localCtx = InterstitialManager.getCurrentActivity();
        if (localCtx == null) {
            ContextProvider provider = AppHolder.getInstance().getContextProvider();
            if (provider != null) {
                localCtx = provider.getContext();
            }
        }
        if (localCtx != null) {
            context = localCtx;
        }

        AdInfo adInfo = currentAd.getAdInfo();
        Intent intent = null;
        AdMeta adMeta = adInfo.getAdMeta();

        if (adMeta != null) {
            int orientation = AppConfig.getInstance().orientation;

            // A video ad needs its file in AssetCache; if the file is not cached, no intent is
            // built and SHOW_FAILED is reported. Image-only ads pass the image URL as both the
            // image and the cover.
            AdAssetVideo videoAsset = currentAd.getVideoAsset();
            String imageUrl = currentAd.getImageUrl();
            if (videoAsset != null) {
                File file = AssetCache.getInstance(context).getCachedFile(videoAsset.getUrl());
                String coverImage = videoAsset.getCover();
                if (file != null) {
                    String fileUri = Uri.fromFile(file).toString();
                    intent = InterstitialShowActivity.createIntent(context, imageUrl, fileUri, coverImage, orientation, adInfo, null);
                }
            } else if (imageUrl != null) {
                intent = InterstitialShowActivity.createIntent(context, imageUrl, null, imageUrl, orientation, adInfo, null);
            }

            if (intent != null) {
                // Marking this ad and the global Presenter as showing makes show() and startLoad
                // turn away repeats while the ad is displayed.
                currentAd.setShowing(true);
                Presenter.setShowing(true);

                // Any earlier presenter is released before the new one is made with the
                // application context and this ad.
                Presenter p = presenter;
                if (p != null) p.release();
                p = new Presenter(context.getApplicationContext(), currentAd);
                presenter = p;

                p.start();
                String traceId = adInfo.getTraceId();
                Analytics.track(new TrackingEvent[]{new AdShownEvent(true, adInfo.getSource(), null, traceId)});
                // Needed because the context may not be an Activity, and Android starts activities
                // from such a context only in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                notifyShowFailed(SdkError.SHOW_FAILED);
            }
        }
    }

    public final void startTimeout() {
        // Cancelling first keeps at most one timer, so a restart after initialization replaces the
        // earlier 120-second window.
        cancelTimeout();
        timeoutDisposable = Observable
                .timer(120L, TimeUnit.SECONDS)
                .subscribe(v -> onLoadTimeout(v));
    }

    public String getPlacementId() {
        return placementId;
    }
}
