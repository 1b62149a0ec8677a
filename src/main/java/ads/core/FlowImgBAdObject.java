/*
 * Holds the assets of an image-flow ad, each field bound to a view id through ViewId. isValid
 * requires a non-empty image array whose every image has a non-empty URL before deferring to
 * AdMeta's own check; the getters and toString only expose the fields.
 */
package ads.core;

import android.text.TextUtils;

import ads.sdk.core.common.viewinject.ViewId;

public class FlowImgBAdObject extends AdMeta {

    /**
     * The ViewId numbers are the keys that bind each asset to a view; desc and social share the
     * text type with title but use ids 8 and 20.
     */
    @ViewId(id = 1)
    public AdAsset.AdAssetText title;

    @ViewId(id = 2)
    public AdAsset.AdAssetTag tag;

    @ViewId(id = 3)
    public AdAsset.AdAssetButton button;

    @ViewId(id = 4)
    public AdAsset.AdAssetImages images;

    @ViewId(id = 8)
    public AdAsset.AdAssetText desc;

    @ViewId(id = 20)
    public AdAsset.AdAssetText social;

    @ViewId(id = 21)
    public AdAsset.AdAssetAdChoices adchoices;

    @ViewId(id = 23)
    public AdAsset.AdAssetSponsor sponsor;

    @Override
    public boolean isValid() {
        // A null asset, a null array or an empty array all make the ad invalid.
        if (images == null || images.getImages() == null || images.getImages().length < 1) {
            return false;
        }
        AdAsset.AdAssetImage[] imgs = images.getImages();
        // A single image with an empty or null URL rejects the whole ad, even when others are
        // usable.
        for (AdAsset.AdAssetImage img : imgs) {
            if (TextUtils.isEmpty(img.getUrl())) {
                return false;
            }
        }
        // Reached only when every image has a URL; AdMeta then applies its own checks.
        return super.isValid();
    }

    public AdAsset.AdAssetAdChoices getAdChoices () {
        return adchoices;
    }

    public AdAsset.AdAssetButton getButton () {
        return button;
    }

    public AdAsset.AdAssetText getDesc () {
        return desc;
    }

    public AdAsset.AdAssetImages getImages () {
        return images;
    }

    public AdAsset.AdAssetText getSocial () {
        return social;
    }

    public AdAsset.AdAssetSponsor getSponsor () {
        return sponsor;
    }

    public AdAsset.AdAssetTag getTag () {
        return tag;
    }

    public AdAsset.AdAssetText getTitle () {
        return title;
    }

    @Override
    public String toString() {
        return "FlowImgBAdObject(" +
                "title=" + getTitle() +
                ", tag=" + getTag() +
                ", button=" + getButton() +
                ", images=" + getImages() +
                ", desc=" + getDesc() +
                ", social=" + getSocial() +
                ", adchoices=" + getAdChoices() +
                ", sponsor=" + getSponsor() +
                ')';
    }

}
