/*
 * Image splash ad for AdType code "19". It is valid only when it has at least one image and every
 * image has a URL.
 */
package ads.core;

import android.text.TextUtils;

import ads.sdk.core.common.viewinject.ViewId;

public class SplashImgAdObject extends AdMeta {

    @ViewId(id = 4)
    public AdAsset.AdAssetImages images;

    @Override
    public boolean isValid() {
        // Rejects null assets, a null or empty image array, and any image whose URL is null or
        // empty. For example, two images where the second has "" fail. The base class check runs
        // only after these pass.
        if (images == null || images.getImages() == null || images.getImages().length < 1) {
            return false;
        }

        for (AdAsset.AdAssetImage image : images.getImages()) {
            if (TextUtils.isEmpty(image.getUrl())) {
                return false;
            }
        }

        return super.isValid();
    }

    public AdAsset.AdAssetImages getImages() {
        return images;
    }

    @Override
    public String toString() {
        return "SplashImgAdObject(images=" + this.getImages() + ")";
    }
}
