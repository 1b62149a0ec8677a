/*
 * Keeps one controller per placement id in a static registry and forwards every call to an
 * InterstitialAdImpl. It also holds the last registered activity weakly, and InterstitialAdImpl
 * prefers that activity as the context for launching the ad.
 */
package ads.interstitial;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class InterstitialManager implements InterstitialController {

    /**
     * Access goes through synchronizing on this map in getInstance and destroy.
     */
    public static final Map<String, InterstitialManager> instances = new HashMap<>();

    public static WeakReference<Activity> activityRef;

    public final String placementId;

    public final InterstitialController delegate;

    public InterstitialManager(String placementId) {
        this.placementId = placementId;

        delegate = new InterstitialAdImpl(placementId);
    }

    // may return null
    public static Activity getCurrentActivity() {
        if (activityRef == null) return null;
        return activityRef.get();
    }

    public static InterstitialManager getInstance(String placementId) {
        synchronized (instances) {
            InterstitialManager manager = instances.get(placementId);
            if (manager != null) return manager;

            manager = new InterstitialManager(placementId);
            instances.put(placementId, manager);
            return manager;
        }
    }

    public static void setCurrentActivity(Activity activity) {
        if (activity != null) {
            // Held weakly so a finished activity can be collected. Null is ignored, so the
            // previous activity stays until it is collected.
            activityRef = new WeakReference<>(activity);
        }
    }

    @Override
    public void show(String entryId) {
        delegate.show(entryId);
    }

    @Override
    public void load() {
        delegate.load();
    }

    @Override
    public void setListener(InterstitialListener listener) {
        delegate.setListener(listener);
    }

    @Override
    public void destroy() {
        // Removed before the delegate is destroyed, so a later getInstance builds a new manager
        // rather than returning this one.
        synchronized (instances) {
            instances.remove(placementId);
        }
        delegate.destroy();
    }
}
