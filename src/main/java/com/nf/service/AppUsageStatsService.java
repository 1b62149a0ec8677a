/*
 * Reads how long packages spent in the foreground from UsageStatsManager, over the window from
 * this app's first install to now. The time is summed over every usage interval the system returns
 * for a package and reported as JSON text. Each query first checks usage access through AppOps and
 * returns "" when that access is missing or an argument is null. requestAppUsagePermission opens
 * the system screen where the user grants that access.
 */
package com.nf.service;

import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import app.util.Logger;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUsageStatsService {
    public static AppUsageStatsService mInstance;
    public UsageStatsManager mUsageStatsManager = null; // 使用情况统计
    public String mTag = "AppUsageStatsService";
    public PackageInfo mSelfPackageInfo = null; // 自己的信息

    /**
     * The first call caches the manager and this app's package info. The query then always starts
     * at this app's firstInstallTime, with INTERVAL_BEST letting the system choose the bucket
     * size.
     */
    private List<UsageStats> getAppUsageList(Context context) {
        if (mUsageStatsManager == null) {
            mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            try {
                mSelfPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        PackageManager.GET_GIDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Calendar calendar = Calendar.getInstance();
        long endTime = calendar.getTimeInMillis();
        return mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, mSelfPackageInfo.firstInstallTime, endTime);
    }

    public static AppUsageStatsService getInstance() {
        if (mInstance == null) {
            mInstance = new AppUsageStatsService();
        }
        return mInstance;
    }

    public boolean checkAppUsagePermission(Context context) {
        // Below Android M, access is treated as granted without any check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName());
        // Only MODE_ALLOWED counts, so MODE_DEFAULT or MODE_IGNORED gives false.
        return (mode == AppOpsManager.MODE_ALLOWED);
    }

    /**
     * A package counts as installed exactly when getPackageInfo succeeds. A null context or name
     * returns false.
     */
    public boolean checkInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }

        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(packageName, PackageManager.GET_GIDS);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public String getAppUseTime(Context context, String packageName) {
        if (context == null || packageName == null || !checkAppUsagePermission(context)) {
            return "";
        }

        JSONObject obj = new JSONObject();

        List<UsageStats> stats = getAppUsageList(context);
        // One package can appear in several interval entries, and their times are added up. For
        // example, entries of 120000 and 30000 ms give {"package_name":"x","time_total":150000},
        // while no match gives "{}".
        if (stats.size() != 0 && stats != null) {
            try {
                for (int i = 0; i < stats.size(); i++) {
                    UsageStats mUsageStats = stats.get(i);
                    if (mUsageStats.getPackageName().equals(packageName)) {
                        long totalTimeInForeground = mUsageStats.getTotalTimeInForeground();
                        if (obj.has("package_name")) {
                            totalTimeInForeground += obj.getLong("time_total");
                        } else {
                            obj.put("package_name", mUsageStats.getPackageName());
                        }
                        obj.put("time_total", totalTimeInForeground);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return obj.toString();
    }

    public String getAppsUseTime(Context context, String packageList) {
        if (context == null || packageList == null || !checkAppUsagePermission(context)) {
            return "";
        }

        // The Binder calling identity is cleared for the query and restored before returning.
        long identityToken = Binder.clearCallingIdentity();

        Map<String, Long> map = new HashMap<>();

        List<UsageStats> stats = getAppUsageList(context);
        // Names are split on "|", so "a|b" gives ["a","b"]. The inner break stops at the first
        // match, so a name listed twice is counted once per stats entry.
        String[] packageArr = packageList.split("\\|");
        if (stats.size() != 0 && stats != null) {
            try {
                for (int i = 0; i < stats.size(); i++) {
                    UsageStats mUsageStats = stats.get(i);
                    for (int j = 0; j < packageArr.length; j++) {
                        if (mUsageStats.getPackageName().equals(packageArr[j])) {
                            long totalTimeInForeground = mUsageStats.getTotalTimeInForeground();
                            if (map.containsKey(mUsageStats.getPackageName())) {
                                totalTimeInForeground += map.get(mUsageStats.getPackageName());
                            }
                            map.put(mUsageStats.getPackageName(), totalTimeInForeground);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only packages that matched appear in the result, in HashMap order rather than in the
        // order they were listed.
        JSONArray arr = new JSONArray();
        try {
            for (Map.Entry<String, Long> entry : map.entrySet()) {
                String packageName = entry.getKey();
                long totalTimeSpentInForeground = entry.getValue();
                JSONObject obj = new JSONObject();
                obj.put("package_name", packageName);
                obj.put("time_total", totalTimeSpentInForeground);
                arr.put(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Binder.restoreCallingIdentity(identityToken);

        return arr.toString();
    }

    public void requestAppUsagePermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // NEW_TASK is needed because the context may not be an activity. If no settings screen
        // exists, the failure is only logged.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logInfoTagged(mTag, "Start usage access settings activity fail!");
        }
    }

}
