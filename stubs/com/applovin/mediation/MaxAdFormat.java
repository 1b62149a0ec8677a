// Stand-in for AppLovin's ad format (AppLovin cannot be had here): a banner is 50 dp high.
package com.applovin.mediation;

import android.content.Context;

import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat(320, 50);

    private final AppLovinSdkUtils.Size size;

    private MaxAdFormat(int widthDp, int heightDp) {
        size = new AppLovinSdkUtils.Size(widthDp, heightDp);
    }

    /**
     * The context is ignored and every banner is 320 by 50 dp, unlike AppLovin, which sizes an
     * adaptive banner from the screen width.
     */
    public AppLovinSdkUtils.Size getAdaptiveSize(Context context) {
        return size;
    }
}
