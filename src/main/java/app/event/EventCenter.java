/*
 * Routes string-keyed events to handlers registered per key, recycling event objects through a
 * small shared pool. Static post methods go through a lazily created singleton. sendEvent takes an
 * event from the pool or builds one, dispatches it, then cleans it and returns it to the pool,
 * while the result-returning path asks the handler for a value instead. Only the first handler
 * registered for a key is kept, and keys without a handler are ignored.
 */
package app.event;

import com.nf.event.NFEvent;
import com.nf.event.NFEventHandler;

import app.util.Logger;
import app.util.PooledBundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class EventCenter {
    /**
     * Static pool of reusable events shared by all instances, guarded by locking the list itself
     * and capped at 20 entries by sendEvent.
     */
    public static final List<NFEvent> pendingEvents = new ArrayList<>();
    public final Map<String, NFEventHandler> handlers = new HashMap<String, NFEventHandler>(){};

    public static EventCenter instance;


    public static void post(String key, String eventType, Object... args) {
        getInstance().sendEvent(key, eventType, args);
    }

    public static boolean postForBoolean(String key, String eventType, Object... args) {
        Object result = getInstance().sendForResult(key, eventType, args);
        // A missing result reads as false; a non-Boolean result makes the cast throw
        // ClassCastException.
        return result != null ? (boolean) result : false;
    }

    public static Object postForResult(String key, String eventType, Object... args) {
        return getInstance().sendForResult(key, eventType, args);
    }

    public static String postForString(String key, String eventType, Object... args) {
        return getInstance().sendForString(key, eventType, args);
    }

    public static void registerHandler(String key, Object object, String method) {
        getInstance().addHandler(key, object, method);
    }

    public static EventCenter getInstance() {
        if (instance == null) {
            instance = new EventCenter();
        }
        return instance;
    }

    /**
     * Reuses the first pooled event, reset with the new arguments, or creates one when the pool is
     * empty. If an exception occurs it is logged, and whatever event was obtained, possibly null,
     * is returned.
     */
    public final NFEvent obtainEvent(String key, String eventType, Object... args) {
        NFEvent event =null;
        try {
            synchronized (pendingEvents) {
                if (pendingEvents.size() > 0) {
                    event = pendingEvents.get(0);
                    pendingEvents.remove(event);
                }
            }
            if (null == event) {
                event = new NFEvent(key, eventType,args);
            } else {
                event.reset(key, eventType, args);
            }
        } catch (Exception e) {
            Logger.logError("NFNotification getNFEvent=" + e.toString());
            EventCenter.post("Firebase_Data_Log", "LogException", e);
        }
        return event;
    }

    public final void dispatch(NFEvent event) {
        try {
            if (event != null) {
                // A missing handler for the event's mEventId makes requireNonNull throw, which is
                // caught and logged like any handler exception.
                Objects.requireNonNull(handlers.get(event.mEventId)).handleEvent(event);
            }
        } catch (Exception e) {
            Logger.logError("NFNotification push=" + e.toString());
        }
    }

    public final void sendEvent(String key, String eventType, Object... args) {
        if (!handlers.containsKey(key)) {
            return;
        }
        NFEvent event = obtainEvent(key, eventType, args);
        if (event != null) {
            dispatch(event);
            if (eventType.equals("LogEvent_NFBundle")) {
                // For bundle-logging events the object at index 1 is a PooledBundle, recycled
                // after dispatch only when sticky.
                PooledBundle bundle = (PooledBundle) event.getObject(1);
                if (null != bundle && bundle.sticky) {
                    bundle.recycle();
                }
            }
            event.clean();
            // Added under the same lock as the removal in obtainEvent.
            synchronized (pendingEvents) {
                // Once 20 events are pooled, further cleaned events are dropped rather than kept.
                if (pendingEvents != null && pendingEvents.size() < 20) {
                    pendingEvents.add(event);
                }
            }
        }
    }

    public Object sendForResult(String key, String eventType, Object... args) {
        if (!handlers.containsKey(key)) {
            return null;
        }
        NFEvent event = obtainEvent(key, eventType, args);
        return event != null ? Objects.requireNonNull(handlers.get(event.mEventId)).getHandleEvent(event) : null;
    }

    public String sendForString(String key, String eventType, Object... args) {
        Object result = sendForResult(key, eventType, args);
        return result != null ? result.toString() : "";
    }

    public void addHandler(String key, Object object, String method) {
        // An existing handler for the key is never replaced
        if (!handlers.containsKey(key)) {
            NFEventHandler handler = new NFEventHandler(object, method);
            handlers.put(key, handler);
        }
    }
}
