package ads.core;

import e.h.e.d_2;
import e.h.e.f_2;
import e.h.e.g_2;
import e.h.e.l;
import e.h.e.n;

/**
 * Base for events sent as a payload of module, event, time and serialized data.
 */
abstract public class TrackingEvent {

    public static final f_2 gson;

    static {
        g_2 builder = new g_2();
        // Field names are converted to lower case with underscores in the data JSON.
        builder.d(d_2.LOWER_CASE_WITH_UNDERSCORES);
        gson = builder.b();
    }

    public TrackingEvent() {
    }

    /**
     * Transient, so it is left out of the data JSON and sent only as eventMs; set when the event
     * is created.
     */
    public final transient long timestampMs = System.currentTimeMillis();

    public abstract String getEventName();

    public abstract String getModuleName();

    public l toPayload() {
        n root = new n();
        root.v("module", getModuleName());
        root.v("event", getEventName());
        root.u("eventMs", timestampMs);
        // The data is embedded as a JSON string, not as a nested object.
        root.v("data", gson.z(this).toString());
        return root;
    }
}
