/*
 * Shared start-up state behind one instance. initialize marks the SDK ready only when a context
 * exists and then tells the queued listeners, while addInitListener either queues a listener or
 * calls it at once. The flag and the list change only under the instance lock, and listeners are
 * called outside it.
 */
package ads.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.util.ContextHolder;

/**
 * The SDK's application state: its context and whether it has initialized. A listener added
 * after initialization is told at once.
 */
public class AppHolder {

    public static final AppHolder INSTANCE = new AppHolder();

    public final List<AppStateListener> listeners = new ArrayList<>();
    public boolean initialized;
    public ContextProvider contextProvider;

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public static boolean isInitialized() {
        return INSTANCE.initialized;
    }

    public Context getContext() {
        // The context comes from ContextHolder, not from contextProvider.
        return ContextHolder.context;
    }

    public ContextProvider getContextProvider() {
        return contextProvider;
    }

    public void initialize() {
        List<AppStateListener> waiting;
        synchronized (this) {
            // This is recomputed on every call, so a call made while the context is null leaves
            // the listeners queued for a later call.
            initialized = getContext() != null;
            if (!initialized) {
                return;
            }
            // Listeners stay in the list after being told, so a second successful initialize tells
            // them again. The copy lets them remove themselves while being called.
            waiting = new ArrayList<>(listeners);
        }
        for (AppStateListener listener : waiting) {
            listener.onInitialized();
        }
    }

    public void addInitListener(AppStateListener listener) {
        synchronized (this) {
            if (!initialized) {
                listeners.add(listener);
                return;
            }
        }
        // Called outside the lock, so the listener may add or remove listeners without deadlock.
        listener.onInitialized();
    }

    public synchronized void removeInitListener(AppStateListener listener) {
        listeners.remove(listener);
    }
}
