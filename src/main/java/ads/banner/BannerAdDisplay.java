/*
 * Loads a banner-format native ad and renders it into a compact layout inflated into the given
 * container. loadAd creates one NativeAd bound to nativeListener on first use and reuses it for
 * every later load. When a load succeeds, the listener renders the ad and then forwards the event
 * to the optional AdListener; close events are dropped. The shown time the listener records is
 * what getLoadTime returns to set AdContainerView's refresh delay. destroy releases the NativeAd,
 * so the next loadAd creates a new one.
 */
package ads.banner;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adfly.sdk.R;
import com.adfly.sdk.nativead.MediaView;
import com.adfly.sdk.nativead.NativeAdView;

import ads.sdk.core.common.Ad;
import ads.sdk.core.common.AdError;
import ads.sdk.core.common.AdListener;

import ad.video.NativeAd;
import ad.video.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class BannerAdDisplay implements AdDisplay {

    /**
     * Wall-clock milliseconds of the last onAdShown. It stays 0 until an ad has been shown, and
     * the container treats 0 as never shown.
     */
    public long loadTime = 0;
    public final FrameLayout container;
    public final String adUnitId;

    public NativeAd nativeAd;
    public NativeAdView adView;
    public TextView titleView;
    public TextView bodyView;
    public MediaView mediaView;
    public Button ctaButton;

    public AdListener adListener;

    public BannerAdDisplay(FrameLayout container, String adUnitId) {
        this.container = container;
        this.adUnitId = adUnitId;
    }

    @Override
    public long getLoadTime() {
        return loadTime;
    }

    @Override
    public void loadAd() {
        // Created once and kept across refreshes; only destroy clears it.
        if (nativeAd == null) {
            nativeAd = new NativeAd(adUnitId, AdType.BANNER);
            nativeAd.setListener(nativeListener);
        }

        nativeAd.loadAd();
    }

    @Override
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public boolean isReady() {
        return nativeAd != null && nativeAd.isLoaded();
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    public final NativeAdListener nativeListener = new NativeAdListener() {
        @Override
        public void onAdClosed(Ad ad) {
        }

        @Override
        public void onAdClicked(Ad ad) {
            if (adListener != null) {
                adListener.onAdClicked(ad);
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Rendered before the listener is told, so its onAdLoaded sees filled views.
            renderAd();
            if (adListener != null) {
                adListener.onAdLoaded(ad);
            }
        }

        @Override
        public void onAdShown(Ad ad) {
            // Stamped on show rather than on load, so the refresh timer counts from when the ad
            // was shown.
            loadTime = System.currentTimeMillis();

            if (adListener != null) {
                adListener.onAdShown(ad);
            }
        }

        @Override
        public void onAdLoadError(Ad ad, AdError error) {
            if (adListener != null) {
                adListener.onAdLoadError(ad, error);
            }
        }

        @Override
        public void onAdShowError(Ad ad, AdError error) {
            if (adListener != null) {
                adListener.onAdShowError(ad, error);
            }
        }
    };

    public final void renderAd() {
        // The layout is inflated and its child views looked up only on the first render. Later
        // refreshes reuse the same views and just rebind the text.
        if (adView == null) {
            View root = LayoutInflater.from(container.getContext()).inflate(R.layout.adfly_banner_small, container, false);
            container.addView(root, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            adView = root.findViewById(R.id.adview);
            titleView = adView.findViewById(R.id.tv_title);
            bodyView = adView.findViewById(R.id.tv_body);
            ctaButton = adView.findViewById(R.id.btn_action);
            mediaView = adView.findViewById(R.id.mediaview);
            mediaView.setFitParent(true);
        }

        titleView.setText(nativeAd.getTitle());

        // An empty description or call to action hides its view with GONE, so the layout closes up
        // the gap.
        if (!TextUtils.isEmpty(nativeAd.getDescription())) {
            bodyView.setText(nativeAd.getDescription());
            bodyView.setVisibility(View.VISIBLE);
        } else {
            bodyView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(nativeAd.getCallToAction())) {
            ctaButton.setText(nativeAd.getCallToAction());
            ctaButton.setVisibility(View.VISIBLE);
        } else {
            ctaButton.setVisibility(View.GONE);
        }

        // The root, media and action views all register as click targets, and registration is
        // repeated for each newly loaded ad.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adView);
        clickableViews.add(mediaView);
        clickableViews.add(ctaButton);

        nativeAd.registerViews(adView, mediaView, clickableViews);
    }
}
