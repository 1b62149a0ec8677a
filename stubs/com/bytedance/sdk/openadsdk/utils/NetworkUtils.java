// Stand-in for the ad SDK around the event reporter (the rest of that SDK cannot be had here):
// whether reports run on the task pool (false: inline), as the caller sets it.
package com.bytedance.sdk.openadsdk.utils;

public class NetworkUtils {
    public static boolean runAsync;

    public static boolean shouldRunAsync() {
        return runAsync;
    }
}
