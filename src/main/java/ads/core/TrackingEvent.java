/*
 * Base for tracking events. Subclasses name their module and event, and toPayload wraps these with
 * the creation time and the subclass's own fields as JSON.
 */
package ads.core;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

abstract public class TrackingEvent {

    public static final Gson gson;

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        gson = builder.create();
    }

    public TrackingEvent() {
    }

    /**
     * transient keeps the timestamp out of the gson data string; it is sent as eventMs instead.
     */
    public final transient long timestampMs = System.currentTimeMillis();

    public abstract String getEventName();

    public abstract String getModuleName();

    public JsonElement toPayload() {
        JsonObject root = new JsonObject();
        root.addProperty("module", getModuleName());
        root.addProperty("event", getEventName());
        root.addProperty("eventMs", timestampMs);
        // data holds a JSON string, not a nested object.
        root.addProperty("data", gson.toJsonTree(this).toString());
        return root;
    }
}
