// Stand-in for the ad SDK around the event reporter (the rest of that SDK cannot be had here):
// the tracking token, null until the caller sets one.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

public class TokenProvider {
    public static String token;

    public static String getToken(Context context) {
        return token;
    }
}
