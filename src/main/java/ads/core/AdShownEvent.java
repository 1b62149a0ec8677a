/*
 * A tracking event named "ad_shown" that carries whether the show worked, a message, and the ad's
 * source and trace id.
 */
package ads.core;

import com.google.gson.annotations.SerializedName;

/**
 * Reports that an ad went on screen, with its source and trace id.
 */
public class AdShownEvent extends TrackingEvent {

    /**
     * Gson writes these under the annotated keys, so traceId appears as trace_id and message as
     * msg.
     */
    @SerializedName("success") public boolean success;
    @SerializedName("source") public String source;
    @SerializedName("msg") public String message;
    @SerializedName("trace_id") public String traceId;

    public AdShownEvent(boolean success, String source, String message, String traceId) {
        this.success = success;
        this.source = source;
        this.message = message;
        this.traceId = traceId;
    }

    @Override public String getEventName() {
        return "ad_shown";
    }

    @Override public String getModuleName() {
        return "adflysdk_ad";
    }
}
