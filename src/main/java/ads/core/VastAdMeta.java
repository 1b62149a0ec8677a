/*
 * Holds an interstitial's video and image assets, bound to views by ViewId, and accepts the ad
 * when either of them has a url.
 */
package ads.core;

import android.text.TextUtils;

import ads.sdk.core.common.viewinject.ViewId;

/**
 * Interstitial ad: a video, or an image when there is no video.
 */
public class VastAdMeta extends AdMeta {

    @ViewId(id = 6)
    public AdAsset.AdAssetVideo video;

    @ViewId(id = 4)
    public AdAsset.AdAssetImages images;

    public AdAsset.AdAssetVideo getVideo() {
        return video;
    }

    /**
     * The first image, or null.
     */
    public AdAsset.AdAssetImage getImage() {
        if (images == null || images.getImages() == null || images.getImages().length == 0) {
            return null;
        }
        return images.getImages()[0];
    }

    @Override
    public boolean isValid() {
        boolean hasVideo = video != null && !TextUtils.isEmpty(video.getUrl());
        boolean hasImage = getImage() != null && !TextUtils.isEmpty(getImage().getUrl());
        // Valid needs a video url or a first-image url, plus whatever the parent requires. An ad
        // that has images but an empty first url fails.
        return (hasVideo || hasImage) && super.isValid();
    }
}
