/*
 * Ad model for at least three images plus title, tag, button, description, ad-choices and sponsor
 * assets, each field tagged with a ViewId number. isValid accepts it only when the image checks
 * pass and AdMeta's own validation then passes.
 */
package ads.core;

import android.text.TextUtils;

import ads.sdk.core.common.viewinject.ViewId;

public class FlowImageThreeAdObject extends AdMeta {

    @ViewId(id = 1) public AdAsset.AdAssetText title;
    @ViewId(id = 2) public AdAsset.AdAssetTag tag;
    @ViewId(id = 3) public AdAsset.AdAssetButton button;
    @ViewId(id = 4) public AdAsset.AdAssetImages images;
    @ViewId(id = 8) public AdAsset.AdAssetText desc;
    @ViewId(id = 21) public AdAsset.AdAssetAdChoices adChoices;
    @ViewId(id = 23) public AdAsset.AdAssetSponsor sponsor;

    @Override public boolean isValid() {
        // Requires at least three images, each with a url
        if (images == null || images.getImages() == null || images.getImages().length < 3) {
            return false;
        }
        // TextUtils.isEmpty treats null and "" alike, so a single image without a url rejects the
        // whole ad.
        for (AdAsset.AdAssetImage element : images.getImages()) {
            if (TextUtils.isEmpty(element.getUrl())) {
                return false;
            }
        }
        // The base checks run last, so they are reached only when every image check passes.
        return super.isValid();
    }

    public FlowImageThreeAdObject() {
        super();
    }

    public AdAsset.AdAssetAdChoices getAdChoices() {
        return this.adChoices;
    }

    public AdAsset.AdAssetButton getButton() {
        return this.button;
    }

    public AdAsset.AdAssetText getDesc() {
        return this.desc;
    }

    public AdAsset.AdAssetImages getImages() {
        return this.images;
    }

    public AdAsset.AdAssetSponsor getSponsor() {
        return this.sponsor;
    }

    public AdAsset.AdAssetTag getTag() {
        return this.tag;
    }

    public AdAsset.AdAssetText getTitle() {
        return this.title;
    }

    public String toString() {
        return "FlowImgSThreeAdObject(title=" + this.getTitle() + ", tag=" + this.getTag() + ", button=" + this.getButton() + ", images=" + this.getImages() + ", desc=" + this.getDesc() + ", adchoices=" + this.getAdChoices() + ", sponsor=" + this.getSponsor() + ")";
    }

}
