package ads.core;

import android.content.Context;

/**
 * Reads the offline cache.
 */
public class CacheUtils {

    /**
     * The local path of the url's cached body, or null when none is stored. Pages and resources
     * share one store.
     */
    public static String getCachedValue(Context context, String url, boolean html) {
        // Each call goes through the OfflineManager instance for the given context.
        CacheRecord record = OfflineManager.getInstance(context).resourceCache.lookup(url);
        return record == null ? null : record.getEntry().getLocalPath();
    }
}
