// Stand-in for Adjust (Adjust cannot be had here): logs each tracked event; no attribution, so no
// ad id.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {

    public static String getAdid() {
        return null;
    }

    /**
     * This stub only logs the event, unlike Adjust, which sends it to its servers.
     */
    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "trackEvent " + event);
    }
}
