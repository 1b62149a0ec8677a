/*
 * Carries the outcome of one interstitial show as a tracking event named "show" in module
 * "adflysdk_interstitial". Gson writes each field under its serialized name, and the nested result
 * holds the success flag, error code, message and duration.
 */
package ads.core;

import com.google.gson.annotations.SerializedName;

/**
 * Reports an interstitial show result for one widget, serialized under "wid" and "result".
 */
public class InterstitialShowEvent extends TrackingEvent {

    @SerializedName("wid") public String widgetId;
    @SerializedName("result") public ShowResult result;

    public InterstitialShowEvent(String widgetId, ShowResult result) {
        this.widgetId = widgetId;
        this.result = result;
    }

    @Override public String getEventName() {
        return "show";
    }

    @Override public String getModuleName() {
        return "adflysdk_interstitial";
    }

    public static class ShowResult {
        @SerializedName("success") public boolean success;
        @SerializedName("error") public int error;
        @SerializedName("msg") public String message;
        @SerializedName("duration") public float duration;

        /**
         * Stores the duration in seconds.
         */
        public ShowResult(boolean success, int error, String message, long durationMs) {
            this.success = success;
            this.error = error;
            this.message = message;
            // Float division keeps the fraction, so 2500 ms is stored as 2.5; integer division
            // would give 2.
            this.duration = durationMs / 1000f;
        }
    }
}
