/*
 * Wraps an Android Bundle together with a sticky flag and a name, and reuses wrapper instances
 * through a static pool of at most 20 entries. obtain takes the first pooled instance, or
 * allocates one, and always attaches a fresh Bundle. create stores one string entry and sets
 * sticky. recycle resets the fields, detaches the Bundle and returns the instance to the pool when
 * there is room. obtain and recycle both lock on the pool list.
 */
package app.util;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.event.EventCenter;

/**
 * PooledBundle.java 带对象池，用来复用对象
 *
 */

public class PooledBundle {

    private static final int MAX_POOL_SIZE = 20;
    public static final List<PooledBundle> pool = new ArrayList<>(MAX_POOL_SIZE);

    public Bundle bundle;
    public boolean sticky = false;
    public String name = "";

    public PooledBundle() {

    }

    /**
     * Takes an instance from the pool, or a new one if the pool is empty.
     */
    public static PooledBundle obtain() {
        PooledBundle levelBundle = null;
        try {
            synchronized (pool) {
                if (pool.size() > 0) {
                    levelBundle = pool.get(0);
                    pool.remove(levelBundle);
                }
            }
        } catch (Exception e) {
            EventCenter.post("Firebase_Data_Log",
                    "LogException",
                    e);
        }
        // Pooled instances come back with a null bundle, so a new Bundle is attached whether the
        // wrapper is new or reused.
        if (levelBundle == null) levelBundle = new PooledBundle();
        levelBundle.bundle = new Bundle();
        return levelBundle;
    }


    public static PooledBundle create(String label, String payload) {
        return create(label, payload, false);
    }

    /**
     * Stores the payload as a plain string under the full label; unlike put, no suffix parsing
     * happens.
     */
    public static PooledBundle create(String label, String payload, boolean sticky) {
        PooledBundle bundle = obtain();
        bundle.sticky = sticky;
        bundle.bundle.putString(label, payload);
        return bundle;
    }

    // Typed keys lose their suffix (_int, _long, _double, _bool) and the value is parsed accordingly
    public static void putTyped(String label, String payload, Bundle bundle) {
        if (bundle == null) return;
        // Example: label "count_int" with payload "7" has length 9, so substring(0, 5) stores the
        // int 7 under "count". A payload that does not parse throws to the caller.
        int keyLength = label.length();
        int keyTypeCode = KeyTypeUtil.getTypeCode(label);
        if (keyTypeCode == 1) {
            bundle.putInt(label.substring(0, keyLength - 4), Integer.parseInt(payload));
        } else if (keyTypeCode == 2) {
            bundle.putLong(label.substring(0, keyLength - 5), Long.parseLong(payload));
        } else if (keyTypeCode == 3) {
            bundle.putDouble(label.substring(0, keyLength - 7), Double.parseDouble(payload));
        } else if (keyTypeCode == 4) {
            bundle.putBoolean(label.substring(0, keyLength - 5), Boolean.parseBoolean(payload));
        } else {
            // Type codes 5 (_json) and 6 keep the full label and store the raw string.
            bundle.putString(label, payload);
        }
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void put(String label, String payload) {
        putTyped(label, payload, bundle);
    }

    /**
     * recycle adds to the pool under the same lock as obtain. Don't use the instance after
     * recycling; bundle is null once it is pooled.
     */
    public void recycle() {
        sticky = false;
        name = "";
        synchronized (pool) {
            // When 20 instances are already pooled, this one is not added and keeps its bundle.
            if (pool != null && pool.size() < MAX_POOL_SIZE) {
                bundle = null;
                pool.add(this);
            }
        }
    }

    @Override
    public String toString() {
        return name +
                ";bundle=" + bundle.toString();
    }
}
