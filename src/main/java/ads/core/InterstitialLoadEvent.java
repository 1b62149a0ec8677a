/*
 * Tracking event for an interstitial load result, carrying the widget id and a LoadResult under
 * fixed module and event names.
 */
package ads.core;

import com.google.gson.annotations.SerializedName;

public class InterstitialLoadEvent extends TrackingEvent {

    /**
     * These explicit keys override the underscore naming policy of TrackingEvent's gson.
     */
    @SerializedName("wid") public String widgetId;
    @SerializedName("result") public LoadResult result;

    public InterstitialLoadEvent(String widgetId, LoadResult result) {
        this.widgetId = widgetId;
        this.result = result;
    }

    @Override public String getEventName() {
        return "load";
    }

    @Override public String getModuleName() {
        return "adflysdk_interstitial";
    }

    public static class LoadResult {
        @SerializedName("success")
        public boolean success;
        @SerializedName("error") public int error;
        @SerializedName("msg") public String message;
        @SerializedName("duration") public float duration;

        public LoadResult() {
        }

        public LoadResult(boolean success, int error, String message, long durationMs) {
            this.success = success;
            this.error = error;
            this.message = message;
            // Milliseconds are divided by 1000 before the float cast, so 1500 ms becomes 1.5.
            this.duration = (float) (durationMs / 1e3); // to second
        }
    }
}
