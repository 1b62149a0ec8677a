// Stand-in for the ad SDK around the event reporter (the rest of that SDK cannot be had here):
// tracking urls as given.
package com.bytedance.sdk.openadsdk.tracker;

import java.util.ArrayList;
import java.util.List;

public class TrackUrlBuilder {

    public static List<String> build(List<String> trackData, boolean encode) {
        return trackData == null ? new ArrayList<>() : new ArrayList<>(trackData);
    }
}
