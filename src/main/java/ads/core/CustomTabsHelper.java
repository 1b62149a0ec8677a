package ads.core;

import androidx.browser.customtabs.CustomTabsSession;

import java.lang.ref.WeakReference;

/**
 * Holds a Custom Tabs session without keeping it alive.
 */
public class CustomTabsHelper {

    /**
     * Wraps the session in a weak reference; the reference is not retained.
     */
    public static void holdSessionWeakly(CustomTabsSession session) {
        WeakReference<CustomTabsSession> sessionRef = new WeakReference<>(session);
    }
}
