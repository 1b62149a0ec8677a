// Stand-in for the ad SDK around the event reporter (the rest of that SDK cannot be had here):
// records each creative's cache time.
package com.bytedance.sdk.openadsdk.core.record;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class EventRecorder {
    public static final Map<String, Long> CACHE_TIMES = Collections.synchronizedMap(new HashMap<>());

    public static void record(Context context, String creativeId, long cacheTime) {
        CACHE_TIMES.put(creativeId, cacheTime);
    }
}
