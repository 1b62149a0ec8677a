/*
 * Holds one ad unit's activity, unit id, type and status fields. Its lifecycle and ad hooks do
 * nothing, and isReady returns false, until a subclass overrides them.
 */
package app.lib.ad;

import android.app.Activity;

/**
 * One ad unit of a given type; subclasses override the hooks they need.
 */
public class AdSource {
    public Activity mActivity;
    public String mUnitId;
    public int mType;
    public int mAdStatus;
    public String mPlaceId;
    public boolean mIsInit;
    public boolean mIsLoaded;

    public AdSource(Activity activity, String unitId) {
        mActivity = activity;
        mUnitId = unitId;
    }

    /**
     * With the two-argument constructor the type stays 0.
     */
    public AdSource(Activity activity, String unitId, int type) {
        this(activity, unitId);
        mType = type;
    }

    public void initAd() {
    }

    public void loadAd() {
    }

    public boolean isReady() {
        return false;
    }

    public void showAd(String placeId) {
    }

    public void closeAd() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
