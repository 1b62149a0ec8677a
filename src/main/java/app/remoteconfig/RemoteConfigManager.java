/*
 * Wraps Firebase Remote Config as the app's RemoteConfigAdapter. initialize builds the settings
 * and defaults, then starts fetchConfig. Each successful fetch-and-activate notifies the static
 * callback, optionally with one model per config key, and then posts an app-update event. Read
 * methods fall back to fixed or zero values until initialize has assigned remoteConfig.
 */
package app.remoteconfig;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import app.callback.ResultListener;
import app.data.DefaultModel;
import app.data.ItemList;
import app.event.EventCenter;
import app.host.RemoteConfigAdapter;
import app.util.AppInfoUtil;
import app.util.KeyTypeUtil;
import app.util.Logger;

import java.util.Map;

public class RemoteConfigManager extends RemoteConfigAdapter {

    /**
     * Static listener shared across instances; fetch results are delivered, and the app-update
     * event posted, only when it is set.
     */
    public static ResultListener callback;
    public FirebaseRemoteConfig remoteConfig = null;

    @Override
    public double readDouble(String key) {
        if (remoteConfig != null) {
            return remoteConfig.getDouble(key);
        }
        return 0f;
    }

    @Override
    public long readLong(String key, long defaultValue) {
        // Once initialized, defaultValue is ignored and the Firebase value, from fetched data or
        // the defaults resource, is returned.
        if (remoteConfig != null) {
            return remoteConfig.getLong(key);
        } else {
            // Before initialization, InterstitialCd reads as 300 and BackToMainAd as 1, while for
            // example readLong("Other", 5) returns 5.
            if (key.equals("InterstitialCd")) {
                return 300;
            } else if (key.equals("BackToMainAd")) {
                return 1;
            }
        }
        return defaultValue;
    }

    public void fetchConfig(final Activity activity) {
        if (remoteConfig != null) {
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            if (task.isSuccessful()) {
                                Logger.logDebug("FBRemoteConfig Config params updated: " + task.getResult());
                                if (RemoteConfigManager.callback != null) {
                                    ItemList list = null;
                                    // The list is built only when AppInfoUtil reports the
                                    // lib_firebase_auto_config_list flag as true; otherwise the
                                    // callback receives null.
                                    if (AppInfoUtil.getBooleanMetaData(activity, "lib_firebase_auto_config_list")) {
                                        list = new ItemList();
                                        Map<String, FirebaseRemoteConfigValue> values = remoteConfig.getAll();
                                        // One empty DefaultModel is appended per key in keySet
                                        // order, so three keys give a three-item list.
                                        for (String key : values.keySet()) {
                                            DefaultModel model = new DefaultModel();
                                            FirebaseRemoteConfigValue value = values.get(key);
                                            if (value != null) {
                                                // Values are read but not stored in the model
                                                value.getSource();
                                                KeyTypeUtil.getTypeCode(key);
                                                value.asString();
                                            }
                                            list.addItem(model);
                                        }
                                    }
                                    RemoteConfigManager.callback.onResult(list);
                                    EventCenter.post("GooglePlayCore_customMethod", "appUpdate");
                                }
                            } else {
                                // A failed fetch starts another fetchConfig immediately, before
                                // the failure is logged.
                                fetchConfig(activity);
                                Logger.logDebug("FBRemoteConfig Config params updated: Fetch failed");
                            }
                        }
                    });
        }
    }

    public void logAuthToken() {
        // Passing true forces a fresh installation token rather than a cached one; the token is
        // only logged.
        FirebaseInstallations.getInstance().getToken(true)
                .addOnCompleteListener(new OnCompleteListener<InstallationTokenResult>() {
                    @Override
                    public void onComplete(Task<InstallationTokenResult> task) {
                        if (!task.isSuccessful() || task.getResult() == null) {
                            Logger.logDebug("FBRemoteConfig Unable to get Installation auth token");
                            return;
                        }
                        Logger.logDebug("FBRemoteConfig Installation auth token: " + task.getResult().getToken());
                    }
                });
    }

    /**
     * Order matters: remoteConfig must be assigned before fetchConfig, which does nothing while it
     * is null. The settings and defaults calls are asynchronous, and their tasks are not awaited
     * before the fetch starts. defaultConfig is the resource id of the defaults.
     */
    public void initialize(Activity activity, int defaultConfig, boolean requestToken, int timeOut) {
        try {
            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings.Builder build = new FirebaseRemoteConfigSettings.Builder();
            if (Logger.isDebugEnabled()) {
                // <=10 只在内测开启
                build.setMinimumFetchIntervalInSeconds(10);
            }
            // timeOut is in seconds and applies whether or not debug logging is on.
            FirebaseRemoteConfigSettings configSettings = build.setFetchTimeoutInSeconds(timeOut)
                    .build();
            remoteConfig.setConfigSettingsAsync(configSettings);
            remoteConfig.setDefaultsAsync(defaultConfig);
            fetchConfig(activity);
            if (requestToken) {
                logAuthToken();
            }
        } catch (Throwable ex) {
            Logger.logError("mFirebaseRemoteConfig==" + remoteConfig);
            ex.printStackTrace();
        }
    }

}
