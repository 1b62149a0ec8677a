// Stand-in for the ad SDK around the event reporter (the rest of that SDK cannot be had here):
// the cached ad, as the caller stores it.
package com.bytedance.sdk.openadsdk.utils;

public class CachedAdStore {
    public static long cacheTime;
    public static String adJson;
    public static String tag;

    public static long getCacheTime() {
        return cacheTime;
    }

    public static String getAdJson() {
        return adJson;
    }

    public static String getTag() {
        return tag;
    }

    public static void clear() {
        cacheTime = 0;
        adJson = null;
        tag = null;
    }
}
