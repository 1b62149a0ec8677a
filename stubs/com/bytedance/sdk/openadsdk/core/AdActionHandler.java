// Stand-in for the ad SDK around the event reporter (the rest of that SDK cannot be had here):
// records each show and click of an ad.
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.model.AdInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdActionHandler {
    public static final List<String> ACTIONS = Collections.synchronizedList(new ArrayList<>());

    public static void recordEvent(AdInfo adInfo) {
        ACTIONS.add("click " + adInfo.getEventValue());
    }

    public static void recordShow(AdInfo adInfo) {
        ACTIONS.add("show " + adInfo.getEventValue());
    }
}
