// Stand-in for the ad SDK around the event reporter (the rest of that SDK cannot be had here):
// the device's model and Android version.
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtils {

    public static JSONObject getDeviceInfo(Context context) {
        try {
            return new JSONObject().put("model", Build.MODEL).put("sdk", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
