package ads.base.loader;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ads.base.AppHolder;
import ads.core.AdvertDownloader;
import ads.core.Page;
import ads.error.SdkError;
import ads.sdk.core.common.AdError;

/**
 * Loads ads per placement: one fetch at a time for a placement, answered to every callback
 * registered for it. A video ad is answered once its video is in the asset cache.
 */
public class AdLoader {
    /**
     * Given to every waiting callback when the ad's video download fails.
     */
    public static final SdkError MEDIA_FAILED = new SdkError(5101, "Media download failed.");

    public final AdFetcher fetcher;
    public final Page page;
    public final Map<String, List<FetchCallback>> callbacks = new HashMap<>();
    public final Set<String> running = new HashSet<>();

    public AdLoader(AdFetcher fetcher, Page page) {
        this.fetcher = fetcher;
        this.page = page;
    }

    /**
     * Joins the caller to the placement's waiting list. Only the first caller starts a fetch, and
     * later callers share its answer. Adding the same callback twice keeps one entry.
     */
    public synchronized void load(final String placementId, FetchCallback callback) {
        List<FetchCallback> waiting = callbacks.get(placementId);
        if (waiting == null) {
            waiting = new ArrayList<>();
            callbacks.put(placementId, waiting);
        }
        // A fetch whose callers have all gone (timed out) no longer holds the placement.
        if (waiting.isEmpty()) {
            running.remove(placementId);
        }
        if (!waiting.contains(callback)) {
            waiting.add(callback);
        }
        // Set.add returns false while a fetch is already running, so no second fetch starts.
        if (!running.add(placementId)) {
            return;
        }
        fetcher.fetch(placementId, new FetchCallback() {
            @Override
            public void onLoaded(LoadedAd ad) {
                // A fetched ad is answered only after its video, if it has one, has gone through
                // the download step.
                cacheMedia(placementId, ad);
            }

            @Override
            public void onError(AdError error) {
                answer(placementId, null, error);
            }
        });
    }

    /**
     * Once the last callback is removed, the next load starts a fresh fetch, even while this one
     * is still outstanding.
     */
    public synchronized void unregister(String placementId, FetchCallback callback) {
        List<FetchCallback> waiting = callbacks.get(placementId);
        if (waiting != null) {
            waiting.remove(callback);
        }
    }

    private void cacheMedia(final String placementId, final LoadedAd ad) {
        Context context = AppHolder.getInstance().getContext();
        // Answered at once for an image ad, for a video already in the cache, or when there is no
        // context to download with.
        if (ad.getVideoAsset() == null || ad.isReady() || context == null) {
            answer(placementId, ad, null);
            return;
        }
        AdvertDownloader.getInstance().downloadSspAdvert(context, ad.getVideoAsset().getUrl(), new AdvertDownloader.DownloadCallback() {
            @Override
            public void onSuccess(String url, String path) {
                answer(placementId, ad, null);
            }

            @Override
            public void onError(String url) {
                // The ad is dropped on a failed download, and the waiters get MEDIA_FAILED
                // instead.
                answer(placementId, null, MEDIA_FAILED);
            }
        });
    }

    /**
     * Ends the placement's fetch and answers a copy of its callbacks, so a callback may
     * unregister itself while it is told.
     */
    private void answer(String placementId, LoadedAd ad, AdError error) {
        List<FetchCallback> waiting;
        synchronized (this) {
            running.remove(placementId);
            List<FetchCallback> registered = callbacks.remove(placementId);
            waiting = registered == null ? new ArrayList<>() : new ArrayList<>(registered);
        }
        // Callbacks run outside the lock, on whichever thread the fetch or download answered on.
        for (FetchCallback callback : waiting) {
            if (ad != null) {
                callback.onLoaded(ad);
            } else {
                callback.onError(error);
            }
        }
    }
}
