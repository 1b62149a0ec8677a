package ads.core;

import android.util.Log;

/**
 * Receives the SDK's tracking events and logs each payload; the SDK's event endpoint is not part
 * of this build.
 */
public class Analytics {

    /**
     * A null array throws. Each event's payload is logged at info level.
     */
    public static void track(TrackingEvent[] events) {
        for (TrackingEvent event : events) {
            Log.i("Analytics", event.toPayload().toString());
        }
    }
}
