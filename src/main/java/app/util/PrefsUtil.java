/*
 * Stores and reads simple values in the private SharedPreferences file named myData, reached
 * through a static Context that setContext supplies once. getPreferences opens the file lazily and
 * caches it. Every put and get goes through getPreferences. When no context has been set, puts do
 * nothing and gets return the default: 0, false or the given value. Writes use apply, so they are
 * queued for disk asynchronously and their success is not reported.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.event.EventCenter;

public class PrefsUtil {

    public static SharedPreferences preferences;
    public static Context context;

    public static SharedPreferences getPreferences() {

        // A missing context is logged and posted on every call but not thrown; the caller then
        // receives null.
        if (context == null) {
            Logger.logError("mContext");
            EventCenter.post("Firebase_Data_Log",
                    "LogException",
                    new Exception("NFSetting mContext is null"));
        }

        // Opened once; after that the cached instance is returned regardless of the context field.
        if (preferences == null && context != null) {
            preferences = context.getSharedPreferences("myData", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static void setContext(Context context) {
        // Only the first non-null context is kept; later calls have no effect.
        if (PrefsUtil.context == null) PrefsUtil.context = context;
    }

    public static void putString(String key, String value) {
        SharedPreferences pref = getPreferences();
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(key, value);
            // apply updates the in-memory values at once, so a following get sees the new value
            // even before the disk write finishes.
            editor.apply();
        }
    }

    public static void putInt(String key, int value) {
        SharedPreferences pref = getPreferences();
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }


    public static void putLong(String key, long value) {
        SharedPreferences pref = getPreferences();
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putLong(key, value);
            editor.apply();
        }
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences pref = getPreferences();
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public static void putFloat(String key, float value) {
        SharedPreferences pref = getPreferences();
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putFloat(key, value);
            editor.apply();
        }
    }

    public static String getString(String key, String defaultVal) {
        SharedPreferences pref = getPreferences();
        if (pref != null) {
            // A null defaultVal is passed through, so callers can receive null for a missing key.
            return pref.getString(key, defaultVal);
        }
        return defaultVal;
    }

    public static int getInt(String key) {
        SharedPreferences pref = getPreferences();
        if (pref != null) {
            return pref.getInt(key, 0);
        }
        return 0;
    }

    public static Long getLong(String key) {
        return getLong(key, 0L);
    }

    /**
     * Returns a boxed Long; the one-argument overload uses 0 as the default.
     */
    public static Long getLong(String key, long defaultVal) {
        SharedPreferences pref = getPreferences();
        if (pref != null) {
            // If the key holds a value of another type, SharedPreferences throws
            // ClassCastException, which is not caught here; the other getters behave the same way.
            return pref.getLong(key, defaultVal);
        }
        return defaultVal;
    }

    public static boolean getBoolean(String key) {
        SharedPreferences pref = getPreferences();
        if (pref != null) {
            return pref.getBoolean(key, false);
        }
        return false;
    }

    public static float getFloat(String key) {
        SharedPreferences pref = getPreferences();
        if (pref != null) {
            return pref.getFloat(key, 0);
        }
        return 0;
    }
}
