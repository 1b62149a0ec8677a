// Stand-in for the ad SDK around the event reporter (the rest of that SDK cannot be had here):
// a load result's code.
package com.bytedance.sdk.openadsdk.utils;

public class AdResult {
    public final int code;

    public AdResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
