/*
 * AdMeta model holding the assets of a rewarded video ad: title, button, description, video, a
 * countdown interval and an avatar icon, each tagged with a ViewId number. The getters return the
 * fields as stored, so any of them may be null.
 */
package ads.core;

import android.os.Parcelable;

import ads.sdk.core.common.viewinject.ViewId;

public class RewardedVideoAdObject extends AdMeta implements Parcelable {

    @ViewId(id = 1) public AdAsset.AdAssetText title;
    @ViewId(id = 3) public AdAsset.AdAssetButton button;
    @ViewId(id = 8) public AdAsset.AdAssetText desc;
    /**
     * Carries duration, autoplay flag, cover, url and the w/h size.
     */
    @ViewId(id = 6) public AdAsset.AdAssetVideo video;
    @ViewId(id = 22) public AdAsset.AdAssetTimeCount timeCount;
    @ViewId(id = 17) public AdAsset.AdAssetIcon adAvatar;

    public AdAsset.AdAssetIcon getAdAvatar() {
        return adAvatar;
    }

    public AdAsset.AdAssetButton getButton() {
        return button;
    }

    public AdAsset.AdAssetText getDesc() {
        return desc;
    }

    public AdAsset.AdAssetTimeCount getTimeCount() {
        return timeCount;
    }

    public AdAsset.AdAssetText getTitle() {
        return title;
    }

    public AdAsset.AdAssetVideo getVideo() {
        return video;
    }

    public RewardedVideoAdObject() {
        super();
    }

    public String toString() {
        return "RewardedVideo2AdObject(title=" + this.getTitle() + ", button=" + this.getButton() + ", desc=" + this.getDesc() + ", video=" + this.getVideo() + ", timeCount=" + this.getTimeCount() + ", adAvatar=" + this.getAdAvatar() + ")";
    }

}
