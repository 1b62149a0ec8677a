// Stand-in for the ad SDK around the event reporter (the rest of that SDK cannot be had here):
// keeps each ad's dislike words.
package com.bytedance.sdk.openadsdk.dislike;

import com.bytedance.sdk.openadsdk.FilterWord;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DislikeManager {
    private static final DislikeManager INSTANCE = new DislikeManager();
    public final Map<String, List<FilterWord>> words = Collections.synchronizedMap(new HashMap<>());

    public static DislikeManager getInstance() {
        return INSTANCE;
    }

    public void setFilterWords(String id, List<FilterWord> filterWords) {
        words.put(id, filterWords);
    }
}
