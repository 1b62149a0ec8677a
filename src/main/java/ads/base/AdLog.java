/*
 * Writes msg to logcat at debug level under the given tag.
 */
package ads.base;

import android.util.Log;

/**
 * The SDK's log.
 */
public class AdLog {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
