/*
 * Keeps a process-wide reference to the current activity through a lazily created singleton, and
 * answers whether this app's own process is in the foreground. setCurrentActivity stores the
 * activity before making its follow-up helper calls. isAppInForeground is static and needs no
 * instance.
 */
package app.foreground;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import app.util.AppInfoUtil;
import app.util.VibrationUtil;

import java.util.List;

public class ActivityTracker {

    public static Activity currentActivity = null; // 缓存当前的activity

    public static ActivityTracker instance = null;

    public static ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    /**
     * Stores the activity first, then calls AppInfoUtil.logVersionInfo, and passes the activity to
     * VibrationUtil.getAndroidId only when the flag is true.
     */
    public void setCurrentActivity(Activity activity, boolean shouldUdPateDeviceId) {
        currentActivity = activity;
        AppInfoUtil.logVersionInfo();
        if (shouldUdPateDeviceId) {
            VibrationUtil.getAndroidId(currentActivity);
        }
    }

    /**
     * 判断应用是否在前台
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list is treated as background.
        if (processes == null) {
            return false;
        }

        String packageName = context.getApplicationContext().getPackageName();

        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process named exactly like the package counts, so a secondary process with a
            // suffixed name never makes this true.
            if (process.processName.equals(packageName) && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
