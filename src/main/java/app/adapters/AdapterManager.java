/*
 * Keeps one process-wide registry of BaseAdapter instances keyed by string. Entries come either
 * from register or from the load methods, which build an adapter by reflection from a class name,
 * the shared methodName and the stored activity, and add it under a fixed key only when creation
 * returns non-null. setActivity has to run before any load method, or activity is still null when
 * it is passed to the reflective call. Lookups return null for unknown keys, so loadOpenAd does
 * nothing until an "AdLib" adapter has been registered.
 */
package app.adapters;

import android.app.Activity;

import com.nf.adapter.BaseAdapter;
import com.nf.common.lib.R;

import app.lib.ad.GameAdapter;
import app.util.AppInfoUtil;
import app.util.ReflectionUtil;

import java.util.HashMap;
import java.util.Map;

public class AdapterManager {


    /**
     * Each key holds one adapter, so registering or loading under an existing key replaces the
     * earlier entry.
     */
    public final Map<String, BaseAdapter> adapters = new HashMap<String, BaseAdapter>() {

    };
    public static AdapterManager instance;
    /**
     * Public and read at call time, so it can be changed before loadLocalNotification to load a
     * different class.
     */
    public String notificationClassName = "com.push.service.LocalNotification";
    /**
     * Static factory method name passed with every class name to ReflectionUtil.createAdapter.
     */
    public String methodName = "getInstance";
    public Activity activity;

    public static void register(String key, BaseAdapter adapter) {
        AdapterManager.getInstance().adapters.put(key, adapter);
    }

    /**
     * Casts whatever is stored, so a key mapped to an adapter that is not a GameAdapter throws
     * ClassCastException here instead of returning null.
     */
    public static GameAdapter getGameAdapter(String key) {
        if (AdapterManager.getInstance().adapters.containsKey(key))
            return (GameAdapter) AdapterManager.getInstance().adapters.get(key);
        else
            return null;
    }

    public static BaseAdapter getAdapter(String key) {
        if (AdapterManager.getInstance().adapters.containsKey(key))
            return AdapterManager.getInstance().adapters.get(key);
        else
            return null;
    }

    /**
     * Creates the singleton lazily on first use with no locking; every static helper above goes
     * through it.
     */
    public static AdapterManager getInstance() {
        if (null == instance) {
            instance = new AdapterManager();
        }
        return instance;
    }

    public void setActivity(Activity inst) {
        activity = inst;
    }

    public void loadBytePlus() {
        String path = "com.nf.byteplus.BytePlusManager";
        BaseAdapter p = ReflectionUtil.createAdapter(path, methodName, activity);
        // A null result is ignored, so a failed creation leaves any earlier entry for the same key
        // in place.
        if (null != p) {
            adapters.put("nf_byteplus_lib", p);
        }
    }

    public void loadGooglePlayCore() {
        String path = "com.nf.google.GooglePlayCoreManager";
        BaseAdapter p = ReflectionUtil.createAdapter(path, methodName, activity);
        if (null != p) {
            adapters.put("nf_google_play_core_lib", p);
        }
    }


    public void loadGooglePlayGames() {
        String path = "com.nf.google.NFGPGames";
        BaseAdapter p = ReflectionUtil.createAdapter(path, methodName, activity);
        if (null != p) {
            adapters.put("nf_google_play_games_lib", p);
        }
    }

    public void loadHippoAnalytics() {
        String path = "com.nf.hippo.analytics.HPAnalytics";
        BaseAdapter p = ReflectionUtil.createAdapter(path, methodName, activity);
        if (null != p) {
            adapters.put("HippoAnalytics", p);
        }
    }

    /**
     * Asks the "AdLib" adapter to load the open ad (type 7) for the splash place.
     */
    public void loadOpenAd() {
        GameAdapter ad = getGameAdapter("AdLib");
        if (null != ad) {
            ad.onLoadAD(7, AppInfoUtil.getResourceString(R.string.lib_ad_splash_place_id));
        }
    }

    public void loadLocalNotification() {
        // Reads the field rather than a literal, so a class name set beforehand takes effect here.
        String path = notificationClassName;
        BaseAdapter p = ReflectionUtil.createAdapter(path, methodName, activity);
        if (null != p) {
            adapters.put("LocalNotification", p);
        }
    }
}
