// Stand-in for the ad SDK around the event reporter (the rest of that SDK cannot be had here):
// the SDK's context and settings, as the caller sets them.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

public class SdkRuntime {
    public static Context context;
    public static final Settings SETTINGS = new Settings();

    public static Context getContext() {
        return context;
    }

    public static Settings getSettings() {
        return SETTINGS;
    }

    public static class Settings {
        public boolean reportEnabled = true;

        public boolean isReportEnabled() {
            return reportEnabled;
        }
    }
}
