// Stand-in for the ad SDK around the event reporter (the rest of that SDK cannot be had here):
// records the tracking urls it is sent; nothing goes on the network.
package com.bytedance.sdk.openadsdk.events.tracking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrackingReporter {
    public static final List<String> SENT = Collections.synchronizedList(new ArrayList<>());

    public static void send(List<String> urls) {
        if (urls != null) {
            SENT.addAll(urls);
        }
    }
}
