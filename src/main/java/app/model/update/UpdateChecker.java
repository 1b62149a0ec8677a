package app.model.update;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import app.host.RemoteConfigAdapter;
import app.event.EventCenter;
import app.util.Logger;
import app.util.PrefsUtil;

/**
 * Starts a Play in-app update whose type is chosen by the remote value app_update_long.
 */
public class UpdateChecker {

    public int updateType;

    /**
     * Logs every result as a failure, even RESULT_OK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logDebugTagged("nf_google_play_core_lib", "Update flow failed! Result code: " + resultCode);
        // If a flexible update is cancelled or fails,
        // remember it so that it is not offered again.
        if (resultCode != Activity.RESULT_OK) {
            if (updateType == 0) {
                // Only a declined flexible update is remembered; immediate updates are offered
                // again each time.
                PrefsUtil.putBoolean("app_update_long", true);
            }
        }
    }
    public void checkUpdate(final Activity activity) {
        // 0: flexible update, 1: immediate update
        updateType = 0;
        // Only the value 2 selects an immediate update; any other value, missing keys included,
        // stays flexible.
        long change = RemoteConfigAdapter.getLong("app_update_long");
        if (change == 2) {
            updateType = 1;
        }
        if (updateType ==  0) {
            // The same key name is used for the remote long and the local boolean flag.
            boolean status = PrefsUtil.getBoolean("app_update_long");
            if (status) {
                return;
            }
        }
// Create the update manager for this activity
        AppUpdateManager mManager = AppUpdateManagerFactory.create(activity);
// Request the application update information.
// Check whether it conforms to the update.
// During execution here, check whether your app is applicable for update.
        mManager.getAppUpdateInfo().addOnSuccessListener( appUpdateInfo -> {
            final String message = "appUpdateInfo.updateAvailability() =" + appUpdateInfo.updateAvailability()+";mAppUpdateType=" + updateType;
            Logger.logDebugTagged("nf_google_play_core_lib", message);
            EventCenter.post("Firebase_Data_Log","LogNormal", message);
            // 2: update available
            if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(updateType)) {
                Logger.logDebugTagged("nf_google_play_core_lib", "Request the update."+appUpdateInfo.updateAvailability());
                try {
                    // If you want to start an update immediately to set the update type to AppUpdateType.IMMEDIATE
                    mManager.startUpdateFlowForResult(appUpdateInfo, updateType, activity, 99007);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
