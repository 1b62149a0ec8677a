/*
 * Wraps Android logging under the default tag nf_common_lib or a caller's tag. Debug messages
 * print only while debugEnabled is true. initDebugFlag reads that flag from the lib_nf_debug
 * boolean resource through AppInfoUtil, so AppInfoUtil needs its context first. Error and info
 * messages are always written.
 */
package app.util;

import android.util.Log;

import com.nf.common.lib.R;

/**
 * Logger.java logcat wrapper; debug output only when lib_nf_debug is set
 *
 */

public class Logger {

    public static boolean debugEnabled;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void logDebug(String s) {
        if (isDebugEnabled())
            Log.d("nf_common_lib", s);
    }

    public static void logDebugTagged(String tag, String s) {
        if (isDebugEnabled())
            Log.d(tag, s);
    }

    public static void logError(String s) {
        Log.e("nf_common_lib", s);
    }

    public static void logErrorTagged(String tag, String s) {
        Log.e(tag, s);
    }

    public static void logInfo(String s) {
        Log.i("nf_common_lib", s);
    }

    public static void logInfoTagged(String tag, String s) {
        Log.i(tag, s);
    }

    public static void initDebugFlag() {
        // If the resource cannot be read, for example with no context set, this falls back to
        // false.
        debugEnabled = AppInfoUtil.getResourceBoolean(R.bool.lib_nf_debug);
    }

}
