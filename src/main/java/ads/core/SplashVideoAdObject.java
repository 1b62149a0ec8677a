/*
 * Splash ad with a single video asset, bound to view id 6; it is valid only when its video has a
 * non-empty URL and AdMeta's checks pass.
 */
package ads.core;

import android.text.TextUtils;

import ads.sdk.core.common.viewinject.ViewId;

public class SplashVideoAdObject extends AdMeta {

    @ViewId(id = 6)
    public AdAsset.AdAssetVideo video;

    @Override
    public boolean isValid() {
        if (video == null || TextUtils.isEmpty(video.getUrl())) {
            return false;
        }
        return super.isValid();
    }

    public AdAsset.AdAssetVideo getVideo() {
        return video;
    }

    @Override
    public String toString() {
        return "SplashVideoAdObject(" +
                "video=" + getVideo() +
                ')';
    }

}
