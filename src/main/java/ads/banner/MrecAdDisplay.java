/*
 * Loads an MREC-format native ad and renders it into a larger layout with a tag, a body divider
 * and a media view held at a fixed aspect ratio. The flow matches the banner display. loadAd
 * creates one NativeAd on first use and reuses it, and its listener renders on load and forwards
 * every event except close to the optional AdListener. onAdShown stamps the time used for the
 * container's refresh delay. destroy drops the NativeAd, so the next load builds a new one.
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

public class MrecAdDisplay implements AdDisplay {

    /**
     * Millisecond timestamp of the last onAdShown, or 0 before any ad has been shown; the
     * container waits the full 30s when it is 0.
     */
    public long loadTime = 0;

    public final FrameLayout container;
    public final String adUnitId;
    public NativeAd nativeAd;
    public NativeAdView adView;
    public TextView titleView;
    public TextView bodyView;
    public TextView tagView;
    public View dividerView;
    public MediaView mediaView;
    public Button ctaButton;

    public AdListener adListener;

    public MrecAdDisplay(FrameLayout container, String adUnitId) {
        this.container = container;
        this.adUnitId = adUnitId;
    }

    @Override
    public long getLoadTime() {
        return loadTime;
    }

    @Override
    public void loadAd() {
        // One NativeAd is reused across refreshes. After destroy it is null again, and a new one
        // is created here.
        if (nativeAd == null) {
            nativeAd = new NativeAd(adUnitId, AdType.MREC);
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
            // Render first so the forwarded onAdLoaded finds the views filled.
            renderAd();
            if (adListener != null) {
                adListener.onAdLoaded(ad);
            }
        }

        @Override
        public void onAdShown(Ad ad) {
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
        // Views are inflated and looked up only once; each later loaded ad rebinds the same views.
        if (adView == null) {
            View root = LayoutInflater.from(container.getContext()).inflate(R.layout.adfly_banner_mrec, container, false);
            container.addView(root, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            adView = root.findViewById(R.id.adview);
            titleView = adView.findViewById(R.id.tv_title);
            bodyView = adView.findViewById(R.id.tv_body);
            dividerView = adView.findViewById(R.id.body_divider);
            tagView = adView.findViewById(R.id.tv_tag);
            ctaButton = adView.findViewById(R.id.btn_action);
            mediaView = adView.findViewById(R.id.mediaview);
            // keep the media view at a 281:152 width-to-height ratio
            mediaView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v,
                                           int left,
                                           int top,
                                           int right,
                                           int bottom,
                                           int oldLeft,
                                           int oldTop,
                                           int oldRight,
                                           int oldBottom) {
                    // w is the target height, not a width. A 562px wide media view gives 562 * 152
                    // / 281 = 304, and the layout params height is set to 304 whenever the current
                    // height differs. Integer division truncates, so 300px wide gives 162.
                    int w = (right - left) * 152 / 281;
                    int h = bottom - top;
                    if (h != w) {
                        mediaView.getLayoutParams().height = w;
                    }
                }
            });
            mediaView.setFitParent(true);
        }

        titleView.setText(nativeAd.getTitle());
        if (!TextUtils.isEmpty(nativeAd.getDescription())) {
            bodyView.setText(nativeAd.getDescription());
            bodyView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike the GONE used for the tag and button below, keeps the body and
            // divider space reserved, so the layout does not shift when there is no description.
            bodyView.setVisibility(View.INVISIBLE);
            dividerView.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(nativeAd.getTag())) {
            tagView.setText(nativeAd.getTag());
            tagView.setVisibility(View.VISIBLE);
        } else {
            // The tag uses GONE, so its space collapses when there is no tag text.
            tagView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(nativeAd.getCallToAction())) {
            ctaButton.setText(nativeAd.getCallToAction());
            ctaButton.setVisibility(View.VISIBLE);
        } else {
            ctaButton.setVisibility(View.GONE);
        }

        // All three views register as click targets, with the media view also passed as the ad's
        // media view. Registration repeats on every render for the current ad.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adView);
        clickableViews.add(mediaView);
        clickableViews.add(ctaButton);

        nativeAd.registerViews(adView, mediaView, clickableViews);
    }
}
