package ads.base;

import android.content.Context;

/**
 * Hands the SDK a context to show its screens from, such as the current activity.
 */
public interface ContextProvider {
    /**
     * AppHolder keeps this provider apart from the context that its getContext returns.
     */
    Context getContext();
}
