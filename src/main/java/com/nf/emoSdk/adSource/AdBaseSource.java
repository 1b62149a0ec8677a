/*
 * Base for the emo ad sources: it adds a retry counter, a flag for a pending retry and empty stat
 * hooks to AdSource.
 */
package com.nf.emoSdk.adSource;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.lib.ad.AdSource;
import app.util.Logger;

import java.util.concurrent.TimeUnit;

public class AdBaseSource extends AdSource {
    /**
     * True while a delayed retry is queued; any reloadAd call made before that retry runs is
     * dropped.
     */
    public boolean mHandler;
    public int mRetryAttempt = 0;

    public AdBaseSource(Activity activity, String activityId) {
        super(activity, activityId);
    }

    public AdBaseSource(Activity activity, String activityId, int type) {
        super(activity, activityId, type);
    }

    /**
     * adClickStatus and adShowStatEvent are called from the subclasses' showAd and do nothing
     * here.
     */
    public void adClickStatus() {

    }

    public void adShowStatEvent() {

    }

    public void adLoadFailStatEvent(int type, String sid) {

    }

    // Retries loading with exponential backoff, capped at 2^6 seconds
    public void reloadAd() {
        if (mHandler)return;
        mHandler = true;
        mRetryAttempt++;
        // The delay is 2^min(6, attempt) seconds. Attempt 1 gives 2000 ms and attempt 3 gives 8000
        // ms, while attempt 7 or higher stays at 64000 ms.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, mRetryAttempt)));
        Logger.logInfo("Type " + mType + "加载失败了 重新加载 : delayMillis " + delayMillis);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared before loading, so a failure of this load can queue the next
                // retry.
                mHandler = false;
                loadAd();
            }
        }, delayMillis);
    }

}
