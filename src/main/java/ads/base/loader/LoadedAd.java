/*
 * Pairs an AdInfo with one asset, chosen by the constructor used, plus the showing flag and
 * listener that a Presenter reads while the ad is on screen. AdLoader checks isReady to skip the
 * video download when the file is already cached.
 */
package ads.base.loader;

import android.content.Context;

import ads.base.AppHolder;
import ads.core.AdAsset;
import ads.core.AdInfo;
import ads.core.AssetCache;

/**
 * A fetched ad with the asset it shows: a video, ready once its file is cached, or an image.
 */
public class LoadedAd {
    public final AdInfo adInfo;
    public final AdAsset.AdAssetVideo videoAsset;
    public final AdAsset.AdAssetImage imageAsset;
    /**
     * Presenter.release sets this back to false.
     */
    public boolean showing;
    public PresenterListener listener;

    public LoadedAd(AdInfo adInfo, AdAsset.AdAssetVideo videoAsset) {
        this.adInfo = adInfo;
        this.videoAsset = videoAsset;
        this.imageAsset = null;
    }

    public LoadedAd(AdInfo adInfo, AdAsset.AdAssetImage imageAsset) {
        this.adInfo = adInfo;
        this.videoAsset = null;
        this.imageAsset = imageAsset;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public AdAsset.AdAssetVideo getVideoAsset() {
        return videoAsset;
    }

    /**
     * This is null for a video ad.
     */
    public String getImageUrl() {
        return imageAsset == null ? null : imageAsset.getUrl();
    }

    public boolean isReady() {
        // An image ad has nothing to download, so it is always ready, as is an ad built with a
        // null video.
        if (videoAsset == null) {
            return true;
        }
        Context context = AppHolder.getInstance().getContext();
        // A video is ready only while the asset cache holds a file for its url. With no context it
        // reports not ready, so AdLoader answers the ad without a download.
        return context != null && AssetCache.getInstance(context).getCachedFile(videoAsset.getUrl()) != null;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public PresenterListener getListener() {
        return listener;
    }

    public void setListener(PresenterListener listener) {
        this.listener = listener;
    }
}
