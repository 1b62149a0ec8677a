// Stand-in for the ad SDK around the event reporter (the rest of that SDK cannot be had here):
// one dislike reason.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
    public final String name;

    public FilterWord(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
