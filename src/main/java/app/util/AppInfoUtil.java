/*
 * Reads application metadata, resources and package info through a static Context that setContext
 * must supply first. initApplicationInfo loads the ApplicationInfo with its metadata once and, on
 * success, caches the UMENG_CHANNEL value in channel. getChannel and getMetaData both trigger that
 * load. PackageInfo is likewise cached after its first successful lookup. Failures are caught and
 * turned into defaults (empty string, false or null) rather than thrown.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.event.EventCenter;

/*
 *   usage example  :
 *      AppInfoUtil.getChannel()
 *      AppInfoUtil.getMetaData("META_DATA_KEY")
 *      */
public class AppInfoUtil {

    public static String channel = "";
    public static ApplicationInfo applicationInfo;
    /**
     * Null until setContext runs; every resource and metadata lookup here goes through it.
     */
    public static Context context;

    public static PackageInfo packageInfo;

    public static String getMetaData(String key) {
        try {
            initApplicationInfo();
            if (applicationInfo != null) {
                // An absent key gives null; when the manifest has no meta-data at all, metaData is
                // null and the catch below yields the empty string.
                return applicationInfo.metaData.getString(key);
            } else {
                Logger.logError("getMetaData app null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean getResourceBoolean(int resId) {
        try {
            // With no context set, the NullPointerException is caught and false is returned, the
            // same result as for a missing resource.
            return context.getApplicationContext().getResources().getBoolean(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getResourceString(int resId) {
        try {
            return context.getApplicationContext().getResources().getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public static void setContext(Context context) {
        // Only the first non-null context is kept; later calls have no effect.
        if (AppInfoUtil.context == null) AppInfoUtil.context = context;
    }

    public static String getChannel() {
        // Without a context the load is skipped and the default empty channel is returned.
        if (applicationInfo == null && context != null) {
            initApplicationInfo();
        }
        return channel;
    }


    public static Boolean getBooleanMetaData(Activity activity, String key) {
        try {
            PackageManager packageManager = activity.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Reads a fresh ApplicationInfo from the given activity instead of the cached one; a
            // key that is absent gives false.
            return applicationInfo.metaData.getBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static PackageInfo getPackageInfo(Context context) {
        // Only a successful lookup is cached; after a failure packageInfo stays null and the next
        // call tries again.
        if (packageInfo != null) return packageInfo;
        try {
            PackageManager manager = context.getPackageManager();
            packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logError("getPackageInfo=" + e.getMessage());
        }
        return packageInfo;
    }

    public static void initApplicationInfo() {

        // A missing context is reported but execution continues, so the lookup below throws inside
        // the try and that exception is posted as well.
        if (context == null) {
            EventCenter.post("Firebase_Data_Log",
                    "LogException",
                    new Exception("AppInfoUtil mContext is null"));
        }

        if (applicationInfo == null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
            } catch (Exception e) {
                e.printStackTrace();
                EventCenter.post("postCatchedException",
                        "customize", "setMyApplicationInfo=" + e.getMessage());
            }

            if (applicationInfo != null) {
                int flags = applicationInfo.flags;
                // getMetaData calls back into this method, which returns at once because
                // applicationInfo is now set.
                channel = getMetaData("UMENG_CHANNEL");
                String packageName = applicationInfo.packageName;
            }
        }
    }


    public static void logVersionInfo() {
        try {
            PackageInfo info = getPackageInfo(context);
            if (info != null) {
                int versionCode = info.versionCode;
                String versionName = info.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
