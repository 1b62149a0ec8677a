// Stand-in for the ad SDK around the event reporter (the rest of that SDK cannot be had here):
// an ad read from its JSON.
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.model.AdInfo;

import org.json.JSONObject;

public class AdInfoParser {

    public static AdInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdInfo adInfo = new AdInfo();
        adInfo.eventValue = json.optString("value", null);
        adInfo.logExtra = json.optString("log_extra", null);
        adInfo.sourceType = json.optInt("source_type");
        return adInfo;
    }
}
