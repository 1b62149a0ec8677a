// Stand-in for Firebase Crashlytics (Firebase cannot be had here): logs each call.
package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Calls only write a log line here; Crashlytics itself stores the exceptions and messages for its
 * crash reports.
 */
public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    public static FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        Log.i(TAG, "setCrashlyticsCollectionEnabled " + enabled);
    }

    public void recordException(Throwable throwable) {
        Log.i(TAG, "recordException " + throwable);
    }

    public void log(String message) {
        Log.i(TAG, "log " + message);
    }
}
