/*
 * Vibrates the device for a given duration after checking the VIBRATE permission, and caches the
 * Android ID. vibrate returns without vibrating when the permission is missing. In that case
 * checkVibratePermission also starts a permission request if the context is an Activity that is
 * not finishing. Errors while vibrating are posted as events instead of being thrown.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import app.event.EventCenter;
import app.permission.PermissionRequest;

public class VibrationUtil {

    public static String androidId = "";
    public static String defaultId = "";

    public static void vibrate(Context context, long milliseconds) {
        if (!checkVibratePermission(context)) {
            return;
        }
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                // Cancelling first makes the new vibration replace any running one instead of
                // overlapping it.
                vibrator.cancel();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // -1 is VibrationEffect.DEFAULT_AMPLITUDE; devices below API 26 take the plain
                    // duration call instead.
                    vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, -1));
                } else {
                    vibrator.vibrate(milliseconds);
                }
            }
        } catch (Exception e) {
            EventCenter.post("postCatchedException",
                    "customize", "vibrator=" + e.getMessage());
        }
    }

    public static boolean checkVibratePermission(Context context) {
        boolean permission = ContextCompat.checkSelfPermission(context, Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED;
        if (!permission) {
            // Precondition: when the permission is missing, the context must be an Activity, since
            // the cast throws ClassCastException otherwise and nothing catches it.
            Activity activity = (Activity) context;
            if (activity != null && !activity.isFinishing()) {
                PermissionRequest request = PermissionRequest.with(activity);
                request.setRequestCode(99001);
                request.setPermissions(Manifest.permission.VIBRATE);
                request.request();
            }
        }
        // Reports the state before the request, so a grant only takes effect on a later call.
        return permission;
    }

    @Deprecated
    public static String getAndroidId(Context context) {

        try {
            // Cached after the first non-empty result; a null lookup result throws inside the try,
            // so an empty string is returned and androidId stays unchanged.
            if (androidId.isEmpty()) {
                androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (androidId.isEmpty()) {
                    androidId = defaultId;
                }
            }
            return androidId;
        } catch (Exception e) {
        }
        return "";
    }

}
