// Stand-in for the ad SDK around the event reporter (the rest of that SDK cannot be had here):
// records each tracked show.
package com.bytedance.sdk.openadsdk.events;

import com.bytedance.sdk.openadsdk.core.model.AdInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdShowTracker {
    public static final List<String> TRACKED = Collections.synchronizedList(new ArrayList<>());

    public static void track(AdInfo adInfo, String tag) {
        TRACKED.add(adInfo.getEventValue() + " " + tag);
    }
}
