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

    public String getTitle() {
        return ad.getDescriptionInfo() != null ? ad.getDescriptionInfo().getText() : null;
    }

    public String getDescription() {
        return ad.getAdTextInfo() != null ? ad.getAdTextInfo().getText() : null;
    }

    public String getCallToAction() {
        return ad.getIconImageInfo() != null ? ad.getIconImageInfo().getText() : null;
    }

    public String getIconUrl() {
        return ad.getVideoInfo() != null ? ad.getVideoInfo().getText() : null;
    }

    public boolean isVideo() {
        return ad.hasResponse();
    }

    public void play() {
        ad.loadAd();
    }

    public void setListener(NativeAdListener listener) {
        ad.setListener(listener);
    }

    public void registerViews(NativeAdView view, MediaView mediaView, List<View> clickViews) {
        ad.bindView(view, mediaView, clickViews);
    }
}
