/*
 * Native ad that forwards every call to one NativeAdLoader built from the placement id and an ad
 * type, which defaults to NATIVE. The text getters read the loader's info objects, and isLoaded
 * reports whether the loader holds a response.
 */
package ad.video;

import android.view.View;

import com.adfly.sdk.nativead.MediaView;
import com.adfly.sdk.nativead.NativeAdView;

import ads.banner.AdType;

import ads.sdk.core.common.Ad;

import java.util.List;

public class NativeAd implements Ad {
    public final NativeAdLoader ad;

    public NativeAd(String placementId) {
        this(placementId, AdType.NATIVE);
    }

    public NativeAd(String placementId, AdType adType) {
        this.ad = new NativeAdLoader(placementId, adType);
    }

    public void destroy() {
        ad.destroy();
    }

    public String getDescription() {
        // Each text getter returns null when the loader has no matching info object, instead of
        // failing.
        return ad.getDescriptionInfo() != null ? ad.getDescriptionInfo().getText() : null;
    }

    public String getCallToAction() {
        return ad.getButtonInfo() != null ? ad.getButtonInfo().getText() : null;
    }

    public String getTag() {
        return ad.getTagInfo() != null ? ad.getTagInfo().getText() : null;
    }

    public String getTitle() {
        return ad.getTitleInfo() != null ? ad.getTitleInfo().getText() : null;
    }

    public boolean isLoaded() {
        return ad.hasResponse();
    }

    public void loadAd() {
        ad.loadAd();
    }

    public void setListener(NativeAdListener listener) {
        ad.setListener(listener);
    }

    /**
     * Binding is handed to the loader, and the click views are passed through as given.
     */
    public void registerViews(NativeAdView view, MediaView mediaView, List<View> clickViews) {
        ad.bindView(view, mediaView, clickViews);
    }
}
