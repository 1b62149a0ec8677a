/*
 * Wraps one loaded ad with its creation time, a NativeAdInfo built from it and an optional
 * listener, and decides whether the ad can still be shown. An ad is ready only when it is
 * non-null, valid and has not outlived the configured expiry window, counted from construction.
 */
package ad.video;

import ads.core.AdInfo;
import ads.base.AppConfig;

public class AdSession {
    public NativeAdInfo mediaInfo;
    public final long createdTime;
    public AdInfo ad;
    public NativeAdListener listener;

    public AdSession(AdInfo ad) {
        this.ad = ad;
        this.createdTime = System.currentTimeMillis();
        this.mediaInfo = new NativeAdInfo(ad);
    }

    public NativeAdListener getListener() {
        return listener;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public AdInfo getAd() {
        return ad;
    }

    public String getAdUrl() {
        if (ad != null) {
            return ad.getAdUrl();
        }
        return null;
    }

    public NativeAdInfo getMediaInfo() {
        return mediaInfo;
    }

    public boolean isReady() {
        return ad != null && ad.isValid() && !isExpired();
    }

    /**
     * Configured values under 60 seconds fall back to 3000 seconds, so 30 becomes 3,000,000 ms
     * while 120 stays 120,000 ms. The ad counts as expired only once strictly more than that time
     * has passed since createdTime.
     */
    public boolean isExpired() {
        int expireSeconds = AppConfig.getInstance().adExpireSeconds;
        if (expireSeconds < 60) {
            expireSeconds = 3000;
        }
        long expireMills = expireSeconds * 1000L;
        return System.currentTimeMillis() - createdTime > expireMills;
    }
}
