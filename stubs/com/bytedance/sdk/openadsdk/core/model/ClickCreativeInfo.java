// Stand-in for the ad SDK around the event reporter (the rest of that SDK cannot be had here):
// where a click landed on the creative.
package com.bytedance.sdk.openadsdk.core.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickCreativeInfo {
    public float x;
    public float y;

    public JSONObject toJson() {
        try {
            return new JSONObject().put("x", x).put("y", y);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
