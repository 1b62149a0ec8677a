/*
 * Wraps Firebase Analytics to log named events and ad revenue, set user properties and optionally
 * start the inherited remote-config setup. getInstance creates the shared instance and registers
 * it as adapter "nf_firebase_lib". initWithOptions registers the event handlers, creates the
 * analytics client and restores a saved user property. Events arrive through onEvent,
 * setUserProperty and getEvent, and logged events pass through logEventInternal, which drops them
 * until analytics exists and initialized is set. Ad revenue is also summed in preferences and sent
 * as a separate total once the sum reaches 0.01.
 */
package com.nf.firebase;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nf.ad.AdInfo;
import com.nf.event.NFEvent;

import app.adapters.AdapterManager;
import app.callback.ResultListener;
import app.event.EventCenter;
import app.remoteconfig.RemoteConfigManager;
import e.j.threadpool.ThreadPoolHelper;
import app.util.AppInfoUtil;
import app.util.Logger;
import app.util.PooledBundle;
import app.util.PrefsUtil;
import app.util.RegexUtil;

public class FirebaseManager extends RemoteConfigManager {

    public static FirebaseManager instance;

    public FirebaseAnalytics analytics;

    public Activity activity;
    public boolean initialized = false;
    public String favoriteFood;

    static public FirebaseManager getInstance() {
        if (instance == null) {
            instance = new FirebaseManager();
            // Registration happens only when the instance is first made. GooglePlayCoreManager
            // checks for this adapter name before posting its update check.
            AdapterManager.register("nf_firebase_lib", instance);
        }
        return instance;
    }

    // region EventCenter

    private Object getEvent(NFEvent data) {
        // Only "Init" yields a result, true; any other type or a null event gives null.
        Object result = null;
        if (data != null) {
            switch (data.mType) {
                case "Init":
                    result = true;
                    break;
            }
        }
        return result;
    }

    /**
     * "LogEvent_NFBundle" unwraps a PooledBundle at index 1, and "LogEvent_AdInfo" takes an AdInfo
     * at index 0. Every other type is read as a name at index 0 and a Bundle at index 1.
     */
    private void onEvent(NFEvent data) {
        if (data != null) {
            if (data.mType.equals("LogEvent_NFBundle")) {
                PooledBundle b = (PooledBundle) data.getObject(1);
                logEvent(data.getString(0), b.getBundle());
            } else if (data.mType.equals("LogEvent_AdInfo")) {
                logAdRevenue((AdInfo) data.getObject(0));
            } else {
                logEvent(data.getString(0), (Bundle) data.getObject(1));
            }
        }
    }

    private void setUserProperty(NFEvent data) {
        if (data != null && analytics != null && initialized) {
            analytics.setUserProperty(data.getString(0), data.getString(1));
        }
    }

    // endregion

    public void logAdRevenue(AdInfo adInfo) {
        // Revenue is reported in USD, together with the ad platform, source and format from the
        // AdInfo.
        Bundle adParam = new Bundle();
        double adRevenue = adInfo.mRevenue;
        adParam.putDouble(FirebaseAnalytics.Param.VALUE, adRevenue);
        adParam.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        adParam.putString(FirebaseAnalytics.Param.AD_PLATFORM, adInfo.mAdPlatform);
        adParam.putString(FirebaseAnalytics.Param.AD_SOURCE, adInfo.adSourceName);
        adParam.putString(FirebaseAnalytics.Param.AD_FORMAT, adInfo.mFormat);
        logEventInternal("Ad_Impression_Revenue", adParam);

        // The running total is a float, so the double revenue is narrowed when it is added.
        // Example: a cached 0.004 plus 0.003 gives 0.007, below 0.01, so it is saved. A later
        // 0.005 brings it to 0.012, which is logged as "Total_Ads_Revenue_001", and the cache is
        // reset to 0.
        float accTroas = PrefsUtil.getFloat("TaichiTroasCache");
        accTroas += adRevenue;
        if (accTroas >= 0.01) {
            Bundle TroasParam = new Bundle();
            TroasParam.putDouble(FirebaseAnalytics.Param.VALUE, accTroas);
            TroasParam.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
            logEventInternal("Total_Ads_Revenue_001", TroasParam);
            PrefsUtil.putFloat("TaichiTroasCache", 0f);
        } else {
            PrefsUtil.putFloat("TaichiTroasCache", accTroas);
        }
    }

    public final String loadFavoriteFood() {
        if (activity != null) {
            return PreferenceManager.getDefaultSharedPreferences(activity).getString("favorite_food", null);
        }
        return null;
    }

    /**
     * Persists the value in default shared preferences and mirrors it to the analytics user
     * property. Without an activity, only the field is set.
     */
    public final void saveFavoriteFood(final String food) {
        favoriteFood = food;
        if (activity != null) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("favorite_food", food).apply();
            analytics.setUserProperty("favorite_food", favoriteFood);
        }
    }

    public void init(Activity act) {
        // Passing 0 as defaultCacheID skips the remote-config setup in initWithOptions.
        initWithOptions(act, 0, null, false, 60);
    }

    public void initWithOptions(Activity act, int defaultCacheID, ResultListener callback, boolean useHostConfig, int expirationSeconds) {
        if (activity == null) {
            activity = act;
        }

        EventCenter.registerHandler("Firebase_onEvent", this, "onEvent");
        EventCenter.registerHandler("Firebase_setUserProperty", this, "setUserProperty");

        // Set before analytics is created. logEventInternal also checks analytics for null, so
        // events logged in between are still dropped.
        initialized = true;
        RemoteConfigManager.callback = callback;

        // If this manifest flag is false, FirebaseApp is initialized explicitly before the
        // analytics client is requested.
        boolean fbAutoInit = AppInfoUtil.getBooleanMetaData(act, "google_analytics_ssaid_collection_enabled");
        Logger.logInfo("firebase auto init " + fbAutoInit);
        if (!fbAutoInit) {
            Logger.logInfoTagged("nf_firebase_lib", "firebase auto init false set init");
            FirebaseApp.initializeApp(activity);
        }

        analytics = FirebaseAnalytics.getInstance(activity);
        analytics.setUserProperty("Channel", AppInfoUtil.getChannel());
        analytics.setAnalyticsCollectionEnabled(true);
        analytics.setUserProperty("allow_personalized_ads", "true");

        // A stored favorite food is re-applied, so the user property is set again on each start.
        String food = loadFavoriteFood();
        if (food != null) {
            saveFavoriteFood(food);
        }

        if (defaultCacheID != 0) {
            super.initialize(activity, defaultCacheID, useHostConfig, expirationSeconds);
        }

        EventCenter.registerHandler("Firebase_GetData", this, "getEvent");
    }

    // region Log Event

    public final void logEventInternal(String eventName, Bundle params) {

        if (params != null) {
            // Only the bundle's "nf_value" string entry appears in the debug log.
            Logger.logDebugTagged("nf_firebase_lib", eventName + "; value=" + params.getString("nf_value"));
        } else {
            Logger.logDebugTagged("nf_firebase_lib", eventName);
        }

        if (analytics != null && initialized) {
            analytics.logEvent(eventName, params);
        }
    }

    public boolean deferLogging = false;

    /**
     * Names made only of digits get an "e_" prefix, so "123" becomes "e_123". With deferLogging
     * set, the same work runs as a task submitted to ThreadPoolHelper, with the event name also
     * passed as its third argument.
     */
    public void logEvent(final String eventName, final Bundle params) {
        if (deferLogging) {
            ThreadPoolHelper.submit("FBLogEvent", new Runnable() {
                @Override
                public void run() {
                    String name = eventName;
                    if (RegexUtil.isDigits(eventName)) {
                        name = "e_" + eventName;
                    }
                    logEventInternal(name, params);
                }
            }, eventName);
        } else {
            String name = eventName;
            if (RegexUtil.isDigits(eventName)) {
                name = "e_" + eventName;
            }
            logEventInternal(name, params);
        }
    }

    // endregion
}
