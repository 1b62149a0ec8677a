/*
 * Keeps one shared holder of the current activity and of whether it is resumed, updated from that
 * activity's lifecycle callbacks.
 */
package app.bridge2;

import android.app.Activity;

/**
 * Follows the host activity's lifecycle for the game's plug-ins.
 */
public class PluginManager {

    public static PluginManager instance;
    public Activity activity;
    public boolean resumed;

    public static PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    public void onPause() {
        resumed = false;
    }

    public void onResume() {
        resumed = true;
    }

    public void onDestroy() {
        resumed = false;
        // Clearing the reference means readers find no activity after destroy.
        activity = null;
    }
}
