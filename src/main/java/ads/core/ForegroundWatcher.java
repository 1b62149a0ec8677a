/*
 * Counts started activities and treats the move from zero to one as coming to the foreground,
 * which calls startFreeCache on the manager. Only the start and stop callbacks change anything.
 */
package ads.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Trims the offline cache each time the app comes to the foreground. Without an application it
 * watches nothing.
 */
public class ForegroundWatcher implements Application.ActivityLifecycleCallbacks {
    public final OfflineManager manager;
    public final OfflineStorage storage;
    public int started;

    public ForegroundWatcher(Application application, OfflineManager manager, OfflineStorage storage) {
        this.manager = manager;
        this.storage = storage;
        if (application != null) {
            // Registration happens here, so the count covers only activities started after the
            // watcher is built.
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Trimming happens only on the zero-to-one step. For example, A starts (0 to 1, trim), B
        // starts (2), A stops (1), B stops (0), and the next start trims again.
        if (started++ == 0) {
            manager.startFreeCache();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped so that a stop without a heard start, such as for an activity started before
        // registration, can't leave the count negative and hide the next foreground.
        started = Math.max(0, started - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
