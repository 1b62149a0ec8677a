/*
 * Holds the assets of a rewarded-video ad, each field bound to a view id through ViewId. isValid
 * requires a video URL and a popup link before deferring to AdMeta's check; the other assets are
 * optional.
 */
package ads.core;

import android.os.Parcelable;
import android.text.TextUtils;

import ads.sdk.core.common.viewinject.ViewId;

public class RewardedVideo201AdObject extends AdMeta implements Parcelable {

    @ViewId(id = 1)
    public AdAsset.AdAssetText title;

    @ViewId(id = 3)
    public AdAsset.AdAssetButton button;

    @ViewId(id = 8)
    public AdAsset.AdAssetText desc;

    @ViewId(id = 6)
    public AdAsset.AdAssetVideo video;

    /**
     * The ViewId numbers bind each asset to a view; the ids need not follow field order.
     */
    @ViewId(id = 22)
    public AdAsset.AdAssetTimeCount timeCount;

    @ViewId(id = 17)
    public AdAsset.AdAssetIcon adAvatar;

    @ViewId(id = 29)
    public AdAsset.AdAssetLink popupLink;

    @Override
    public boolean isValid() {
        // A missing video asset or an empty video URL makes the ad invalid.
        if (video == null || TextUtils.isEmpty(video.getUrl())) {
            return false;
        }
        // The popup link is also mandatory: without a non-empty link the ad is rejected even when
        // the video is usable.
        if (popupLink == null || TextUtils.isEmpty(popupLink.getLink())) {
            return false;
        }
        // AdMeta's own checks apply only after both required assets are present.
        return super.isValid();
    }

    public AdAsset.AdAssetIcon getAdAvatar () {
        return adAvatar;
    }

    public AdAsset.AdAssetButton getButton () {
        return button;
    }

    public AdAsset.AdAssetText getDesc () {
        return desc;
    }

    public AdAsset.AdAssetLink getPopupLink () {
        return popupLink;
    }

    public AdAsset.AdAssetTimeCount getTimeCount () {
        return timeCount;
    }

    public AdAsset.AdAssetText getTitle () {
        return title;
    }

    public AdAsset.AdAssetVideo getVideo () {
        return video;
    }

    @Override
    public String toString() {
        return "RewardedVideo201AdObject(" +
                "title=" + getTitle() +
                ", button=" + getButton() +
                ", desc=" + getDesc() +
                ", video=" + getVideo() +
                ", timeCount=" + getTimeCount() +
                ", adAvatar=" + getAdAvatar() +
                ", popupLink=" + getPopupLink() +
                ')';
    }

}
