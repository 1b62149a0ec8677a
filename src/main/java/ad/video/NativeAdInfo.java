/*
 * Pulls displayable media out of an AdInfo's meta. The FlowImageTwo layout supplies a video, the
 * other two native layouts supply an image set, and any other meta leaves both fields null. The
 * aspect ratio and the main URL prefer the video whenever one is present.
 */
package ad.video;

import ads.core.AdAsset.AdAssetImage;
import ads.core.AdAsset.AdAssetImages;
import ads.core.AdAsset.AdAssetVideo;
import ads.core.AdInfo;
import ads.core.AdMeta;
import ads.core.FlowImageThreeAdObject;
import ads.sdk.core.FlowImageTwoAdObject;
import ads.core.FlowImgBAdObject;

public class NativeAdInfo implements VideoInfo {

    public AdAssetVideo videoInfo;
    public AdAssetImages imageInfo;

    /**
     * At most one of videoInfo and imageInfo ends up set. adInfo must be non-null, because
     * getAdMeta is called on it unconditionally.
     */
    public NativeAdInfo(AdInfo adInfo) {
        final AdMeta meta = adInfo.getAdMeta();
        if (meta instanceof FlowImageTwoAdObject) {
            videoInfo = ((FlowImageTwoAdObject) meta).getVideo();
        } else if (meta instanceof FlowImgBAdObject) {
            imageInfo = ((FlowImgBAdObject) meta).getImages();
        } else if (meta instanceof FlowImageThreeAdObject) {
            imageInfo = ((FlowImageThreeAdObject) meta).getImages();
        }
    }

    @Override
    public boolean hasVideoContent() {
        return videoInfo != null;
    }

    @Override
    public float getAspectRatio() {
        // The ratio is width over height, clamped to 0.5 to 5.0: 1920x1080 gives about 1.78,
        // 100x1000 gives 0.1 and is raised to 0.5, and 3000x300 gives 10 and is cut to 5.
        float ratio = 0;
        if (videoInfo != null) {
            if (videoInfo.getHeight() > 0 && videoInfo.getWidth() > 0) {
                float r = (float) videoInfo.getWidth() / videoInfo.getHeight();
                r = (float) Math.min(Math.max(r, 0.5), 5.0);
                ratio = r;
            }
        } else if (imageInfo != null) {
            // For image sets, only the size of the first image counts.
            if (imageInfo.getImages() != null && imageInfo.getImages().length > 0) {
                final AdAssetImage info = imageInfo.getImages()[0];
                if (info != null && info.getHeight() > 0 && info.getWidth() > 0) {
                    float r = (float) info.getWidth() / info.getHeight();
                    r = (float) Math.min(Math.max(r, 0.5), 5.0);
                    ratio = r;
                }
            }
        }
        // no usable size: fall back to a default ratio
        if (ratio == 0) {
            // A clamped ratio is never below 0.5, so zero here can only mean that no positive
            // width and height were found.
            ratio = 1.79F;
        }
        return ratio;
    }

    public AdAssetImage[] getImages() {
        // Null when the ad carries a video or an unrecognised meta type.
        return imageInfo != null ? imageInfo.getImages() : null;
    }

    public AdAssetVideo getVideo() {
        return videoInfo;
    }

    public String getMainImageUrl() {
        final String url;
        if (videoInfo != null) {
            url = videoInfo.getUrl();
        } else {
            // An image set with zero images or with several yields null; only a set holding
            // exactly one image has a main image. When a video exists, its URL is returned
            // instead.
            if (imageInfo == null || imageInfo.getImages() == null
                    || imageInfo.getImages().length != 1) {
                return null;
            }
            url = imageInfo.getImages()[0].getUrl();
        }
        return url;
    }

}
