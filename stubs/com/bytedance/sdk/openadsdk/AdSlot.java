// Stand-in for the ad SDK around the event reporter (the rest of that SDK cannot be had here):
// an ad request's slot; it holds what the caller gives it.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public String bidAdm;
    public String codeId;
    public int nativeAdType;

    public String getBidAdm() {
        return bidAdm;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getNativeAdType() {
        return nativeAdType;
    }
}
