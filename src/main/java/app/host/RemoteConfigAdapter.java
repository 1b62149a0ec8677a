/*
 * Static lookups for long and double settings that go to the adapter registered as
 * nf_firebase_lib, and fall back to a default when none is registered.
 */
package app.host;

import com.nf.adapter.BaseAdapter;

import app.adapters.AdapterManager;

public class RemoteConfigAdapter extends BaseAdapter {
    public static long getLong(String key) {
        return getLongWithDefault(key, 0);
    }

    public static long getLongWithDefault(String key, long defaultValue) {
        // The registered adapter is cast to this class, so an adapter of another type throws
        // ClassCastException.
        RemoteConfigAdapter adapter = (RemoteConfigAdapter) AdapterManager.getAdapter("nf_firebase_lib");
        long returnValue = defaultValue;
        if (adapter != null) {
            returnValue = adapter.readLong(key, defaultValue);
        }

        return returnValue;
    }

    /**
     * The base version just echoes the default; a subclass must override this and readDouble to
     * return real values.
     */
    public long readLong(String key, long defaultValue) {
        return defaultValue;
    }

    public static double getDouble(String key) {
        RemoteConfigAdapter adapter = (RemoteConfigAdapter) AdapterManager.getAdapter("nf_firebase_lib");
        double returnValue = 0;
        if (adapter != null) {
            returnValue = adapter.readDouble(key);
        }

        return returnValue;
    }

    public double readDouble(String key) {
        return 0;
    }
}
