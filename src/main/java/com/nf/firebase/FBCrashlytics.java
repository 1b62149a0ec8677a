/*
 * Sets up Firebase Crashlytics and routes log messages, exceptions and optional performance traces
 * to it through "Firebase_Data_Log" events. init creates the shared instance and runs initialize.
 * initialize enables collection, registers onDataLogEvent and looks up an optional performance
 * adapter by reflection. onDataLogEvent dispatches each event type to logMessage, recordException
 * or the reflected start and stop methods. Setup failures and the test crash are posted back as
 * "LogException" events, so they are recorded through that same path.
 */
package com.nf.firebase;

import android.app.Activity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nf.adapter.BaseAdapter;
import com.nf.event.NFEvent;

import app.adapters.AdapterManager;
import app.event.EventCenter;
import app.util.AppInfoUtil;
import app.util.Logger;
import app.util.ReflectionUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FBCrashlytics {

    public static FBCrashlytics instance;
    public Activity activity;
    public FirebaseCrashlytics crashlytics;

    public boolean initialized = false;
    /**
     * Stays null when the performance adapter or the matching method is absent, and the invoke
     * methods then do nothing.
     */
    public Method startPerformanceMethod;
    public Method stopPerformanceMethod;

    static public void init(Activity act, boolean testCrash) {
        instance = getInstance();
        instance.initialize(act, testCrash);
    }

    static public FBCrashlytics getInstance() {
        if (instance == null) {
            instance = new FBCrashlytics();
        }
        return instance;
    }

    public final void initialize(Activity act, boolean testCrash) {

        // Only the first activity is kept, and later calls don't replace it.
        if (activity == null) {
            activity = act;
        }
        try {
            if (initialized) {
                return;
            }

            // Set before any setup work, so a setup that throws is not retried on a later call.
            initialized = true;

            boolean fbAutoInit = AppInfoUtil.getBooleanMetaData(act, "firebase_performance_collection_enabled");
            // When this manifest flag is false, FirebaseApp is initialized explicitly before
            // Crashlytics is fetched.
            if (!fbAutoInit) {
                Logger.logInfoTagged("nf_firebase_lib", "firebase auto init false set init");
                FirebaseApp.initializeApp(activity);
            }

            crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCrashlyticsCollectionEnabled(true);

            EventCenter.registerHandler("Firebase_Data_Log", this, "onDataLogEvent");

            logMessage("Activity created");
            loadPerformanceAdapter();

            if (testCrash) {
                testCrash();
            }

        } catch (Exception e) {
            // Posted as an event so the exception reaches onDataLogEvent and is recorded by
            // recordException.
            EventCenter.post("Firebase_Data_Log", "LogException", e);
        }
    }

    public void loadPerformanceAdapter() {
        // The adapter is built by reflection from a class name, so it is optional. When it can't
        // be created, nothing is registered and both method fields stay null.
        BaseAdapter adapter = ReflectionUtil.createAdapter("com.nf.fb.perf.FBPerformance", "getInstance", activity);
        if (adapter != null) {
            AdapterManager.register("nf_firebase_performance_lib", adapter);
            try {
                // Both methods are looked up on the adapter's own class and take one String tag.
                // If either is missing, the exception is printed and whichever field was not yet
                // found stays null.
                startPerformanceMethod = adapter.getClass().getDeclaredMethod("startPerformance", String.class);
                stopPerformanceMethod = adapter.getClass().getDeclaredMethod("stopPerformance", String.class);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each event carries one value, and unknown types are skipped. "LogExceptionStr" wraps the
     * string in a new Exception, so Crashlytics gets a throwable with that message.
     */
    private void onDataLogEvent(NFEvent data) {
        if (data != null) {
            switch (data.mType) {
                case "LogNormal":
                    logMessage(data.getString());
                    break;
                case "LogPerfStart":
                    invokeStartPerformance(data.getString());
                    break;
                case "LogPerfStop":
                    invokeStopPerformance(data.getString());
                    break;
                case "LogExceptionStr":
                    recordException(new Exception(data.getString()));
                    break;
                case "LogException":
                    recordException((Exception) data.getObject());
                    break;
            }
        }
    }

    public final void recordException(Throwable e) {
        crashlytics.recordException(e);
    }

    public final void invokeStartPerformance(String perfTag) {
        if (startPerformanceMethod != null) {
            try {
                // Fetched by the name used in loadPerformanceAdapter, and used as the target of
                // the reflected call.
                BaseAdapter adapter = AdapterManager.getAdapter("nf_firebase_performance_lib");
                startPerformanceMethod.invoke(adapter, perfTag);
            } catch (InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public final void invokeStopPerformance(String perfTag) {
        if (stopPerformanceMethod != null) {
            try {
                BaseAdapter adapter = AdapterManager.getAdapter("nf_firebase_performance_lib");
                stopPerformanceMethod.invoke(adapter, perfTag);
            } catch (InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deliberately throws and catches a NullPointerException, then posts it as "LogException". It
     * is recorded as a non-fatal exception instead of crashing the app.
     */
    public final void testCrash() {
        logMessage("testCrash.");
        try {
            throw new NullPointerException();
        } catch (NullPointerException e) {
            logMessage("NPE caught!");
            EventCenter.post("Firebase_Data_Log", "LogException", e);
        }
    }

    public final void logMessage(String message) {
        crashlytics.log(message);
    }

}
