/*
 * Describes a native video ad whose title, tag, button, video, description, ad-choices and sponsor
 * assets are each bound to a view by ViewId. The ad is valid only with a video url and the
 * parent's checks. Getters expose each asset, and any of them may be null.
 */
package ads.sdk.core;

import android.text.TextUtils;

import ads.core.AdAsset;
import ads.core.AdMeta;
import ads.sdk.core.common.viewinject.ViewId;

/**
 * Native video ad; each asset field is bound to a view by its ViewId.
 */
public class FlowImageTwoAdObject extends AdMeta {

    @ViewId(id = 1) public AdAsset.AdAssetText title;
    @ViewId(id = 2) public AdAsset.AdAssetTag tag;
    @ViewId(id = 3) public AdAsset.AdAssetButton button;
    @ViewId(id = 6) public AdAsset.AdAssetVideo video;
    @ViewId(id = 8) public AdAsset.AdAssetText desc;
    @ViewId(id = 21) public AdAsset.AdAssetAdChoices adChoices;
    @ViewId(id = 23) public AdAsset.AdAssetSponsor sponsor;

    /**
     * Needs a video with a url.
     */
    @Override
    public boolean isValid() {
        // Checked before the parent, so a missing or empty video url rejects the ad whatever else
        // it holds. The other assets are not required.
        if (video == null || TextUtils.isEmpty(video.getUrl())) {
            return false;
        }
        return super.isValid();
    }

    public AdAsset.AdAssetText getTitle() {
        return title;
    }

    public AdAsset.AdAssetTag getTag() {
        return tag;
    }

    public AdAsset.AdAssetButton getButton() {
        return button;
    }

    public AdAsset.AdAssetVideo getVideo() {
        return video;
    }

    public AdAsset.AdAssetText getDesc() {
        return desc;
    }

    public AdAsset.AdAssetAdChoices getAdChoices() {
        return adChoices;
    }

    public AdAsset.AdAssetSponsor getSponsor() {
        return sponsor;
    }
}
