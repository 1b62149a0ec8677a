/*
 * Hosts a banner or MREC native ad in this view and refreshes it on a timer while the view is on
 * screen. The constructor picks an AdDisplay by AdType and gives it this view as the container to
 * inflate into. Load, listener, readiness and destroy calls pass straight through to that display.
 * Impression start and end set the resumed flag and post or cancel refreshRunnable on the
 * main-thread handler. refreshAd reposts it, so refreshes repeat every 30 seconds until the
 * impression ends or auto refresh is turned off.
 */
package ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.sdk.core.common.AdListener;

import ad.video.ImpressionView;

public class AdContainerView extends ImpressionView {

    public final AdDisplay adDisplay;
    public boolean autoRefresh = true;

    public boolean resumed;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * NATIVE or a null type reaches the else branch and throws IllegalArgumentException; only
     * BANNER and MREC have a display.
     */
    public AdContainerView(Context context, String adUnitId, AdType type) {
        super(context);
        if (AdType.BANNER == type) {
            adDisplay = new BannerAdDisplay(this, adUnitId);
        } else if (AdType.MREC == type) {
            adDisplay = new MrecAdDisplay(this, adUnitId);
        } else {
            throw new IllegalArgumentException("Unsuppored type");
        }
    }

    public void loadAd() {
        adDisplay.loadAd();
    }

    public void setAdListener(AdListener adListener) {
        adDisplay.setAdListener(adListener);
    }

    @Override
    public void onImpressionStart() {
        super.onImpressionStart();
        resumed = true;

        if (autoRefresh) {
            handler.removeCallbacks(refreshRunnable);

            // refresh 30s after the last shown ad, but no sooner than 2s from now
            long loadTime = adDisplay.getLoadTime();
            // Whole seconds since the last shown ad. Shown 10s ago gives 10, so the delay becomes
            // max(2, 20) = 20s; shown 29s ago gives max(2, 1) = 2s. A never-shown ad (loadTime 0),
            // or one shown under a second ago, waits the full 30s.
            int delay = (int) ((System.currentTimeMillis() - loadTime) / 1000L);
            if (loadTime > 0 && delay > 0) {
                delay = Math.max(2, 30 - delay);
            } else {
                delay = 30;
            }
            handler.postDelayed(refreshRunnable, delay * 1000);
        }
    }

    @Override
    public void onImpressionEnd(float alpha, long duration) {
        super.onImpressionEnd(alpha, duration);
        resumed = false;
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * Only an off-to-on switch while resumed posts a fresh 30s refresh. Turning it on when it is
     * already on keeps the pending refresh, and turning it off cancels it.
     */
    public void setAutoRefresh(boolean isAutoRefresh) {
        if (isAutoRefresh) {
            if (!autoRefresh && resumed) {
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(refreshRunnable, 30000);
            }
        } else {
            handler.removeCallbacks(refreshRunnable);
        }
        autoRefresh = isAutoRefresh;
    }

    public void destroyAd() {
        adDisplay.destroy();
    }

    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (resumed) {
                refreshAd();
            }
        }
    };

    /**
     * Skips the load when the current ad is not loaded yet, but still schedules the next refresh.
     */
    public final void refreshAd() {
        if (isReady()) {
            adDisplay.loadAd();
        }
        if (autoRefresh) {
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, 30000);
        }
    }

    public boolean isReady() {
        return adDisplay.isReady();
    }
}
