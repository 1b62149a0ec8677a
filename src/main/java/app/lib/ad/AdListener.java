package app.lib.ad;

import com.nf.ad.AdInfo;

/**
 * Receives ad events from the ad sources; every method is a no-op until overridden.
 */
public class AdListener {

    /**
     * Override only the events of interest; the rest stay empty.
     */
    public void onAdStatus(AdInfo info) {
    }

    public void onAdResult(AdInfo info) {
    }

    public void onAdEvent(AdInfo info) {
    }

    public void onVideoReward(AdInfo info) {
    }
}
