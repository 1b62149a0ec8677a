// Stand-in for the ad SDK around the event reporter (the rest of that SDK cannot be had here):
// counts the shown notices.
package com.bytedance.sdk.openadsdk.core;

import java.util.concurrent.atomic.AtomicInteger;

public class ShowNotifier {
    public static final AtomicInteger SHOWN = new AtomicInteger();

    public static void notifyShown() {
        SHOWN.incrementAndGet();
    }
}
