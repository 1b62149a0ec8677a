/*
 * Forwards app analytics events to the Facebook SDK's AppEventsLogger. init creates the single
 * shared instance and calls initSdk, which sets up the SDK and registers onFacebookListener under
 * "Facebook_Logger". Each such event is unpacked there and handed to logEvent or
 * logEventWithValue. Until initSdk has built the static appEventsLogger, every logging path drops
 * the event.
 */
package com.nf.facebook;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.nf.event.NFEvent;

import app.event.EventCenter;
import app.util.PooledBundle;

public class FacebookLogger {

    public static FacebookLogger instance;
    public Activity activity;

    public static AppEventsLogger appEventsLogger;

    static public void init(Activity act) {
        instance = getInstance();
        instance.initSdk(act);
    }

    static public FacebookLogger getInstance() {
        if (instance == null) {
            instance = new FacebookLogger();
        }
        return instance;
    }

    /**
     * An event with more than two arguments is read as a name, a Double value and a Bundle; with
     * two or fewer, as a name and a Bundle. "LogEvent_NFBundle" carries a PooledBundle at index 1
     * that is unwrapped first. Any other type is ignored.
     */
    private void onFacebookListener(NFEvent data) {
        if (data != null) {
            if (data.mType.equals("LogEvent")) {
                if (appEventsLogger != null) {
                    if (data.getCount() > 2) {
                        logEventWithValue(data.getString(0), (Double) data.getObject(1), (Bundle) data.getObject(2));
                    } else {
                        logEvent(data.getString(0), (Bundle) data.getObject(1));
                    }
                }
            } else if (data.mType.equals("LogEvent_NFBundle")) {
                if (appEventsLogger != null) {
                    PooledBundle b = (PooledBundle) data.getObject(1);
                    logEvent(data.getString(0), b.getBundle());
                }
            }
        }
    }

    public void initSdk(final Activity act) {
        activity = act;

        EventCenter.registerHandler("Facebook_Logger", this, "onFacebookListener");
        com.facebook.FacebookSdk.sdkInitialize(activity);
        com.facebook.FacebookSdk.setAutoInitEnabled(true);
        com.facebook.FacebookSdk.setAutoLogAppEventsEnabled(true);
        com.facebook.FacebookSdk.fullyInitialize();
        // Created last, only after the SDK is fully initialized.
        appEventsLogger = AppEventsLogger.newLogger(activity);
    }

    public final void logEvent(String eventName, Bundle params) {
        if (appEventsLogger != null) {
            appEventsLogger.logEvent(eventName, params);
        }
    }

    public final void logEventWithValue(String eventName, Double purchaseValue, Bundle params) {
        if (appEventsLogger != null) {
            appEventsLogger.logEvent(eventName, purchaseValue, params);
        }
    }

}
