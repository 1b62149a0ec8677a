/*
 * Hosts a UnityPlayer as the whole content view of a SplashActivity subclass and forwards
 * lifecycle, memory, focus, input, configuration and intent events to it. The player is built in
 * onCreate. Every forwarding callback except onDestroy uses it without a null check, so they all
 * depend on onCreate having run.
 */
package com.nf.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import app.host.SplashActivity;

public class UnityPlayerActivity extends SplashActivity implements IUnityPlayerLifecycleEvents {
    public UnityPlayer unityPlayer;

    public UnityPlayerActivity() {
    }

    /**
     * Returns its argument unchanged; onCreate ignores the result.
     */
    public String echoExtra(String defaultValueIfOutOfExcludeRange) {
        return defaultValueIfOutOfExcludeRange;
    }

    // Setup activity layout
    @Override public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because window features cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        String extra = getIntent().getStringExtra("unity");

        echoExtra(extra);

        // Writes the "unity" extra back as it was read, so an absent extra is stored as null.
        getIntent().putExtra("unity", extra);
        // The activity is passed both as context and as lifecycle listener, so Unity's quit and
        // unload callbacks reach this class.
        unityPlayer = new UnityPlayer(this, this);
        setContentView(unityPlayer);
        unityPlayer.requestFocus();
    }

    // Quit Unity
    @Override public void onDestroy() {
        if(unityPlayer != null){
            try {
                unityPlayer.destroy();
            } catch (Exception e) {
                // A failing destroy is only logged, so super.onDestroy still runs.
                Log.d("Unity", e.getMessage());
            }
        }
        super.onDestroy();
    }

    // Low Memory Unity
    @Override public void onLowMemory()
    {
        super.onLowMemory();
        unityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level triggers the Unity low-memory call; milder trim levels
        // go to the superclass alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            unityPlayer.lowMemory();
        }
    }

    // Pause Unity
    @Override public void onPause() {
        super.onPause();
        unityPlayer.pause();
    }

    // Resume Unity
    @Override public void onResume() {
        super.onResume();
        unityPlayer.resume();
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        unityPlayer.windowFocusChanged(hasFocus);
    }

    // Force event injection by overriding dispatchKeyEvent().
    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE key events go straight to Unity; all others take the normal dispatch
        // path toward onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return unityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) { return unityPlayer.injectEvent(event); }
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)   { return unityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event)        { return unityPlayer.injectEvent(event); }
    /*API12*/ @Override public boolean onGenericMotionEvent(MotionEvent event) { return unityPlayer.injectEvent(event); }

    @Override public void onConfigurationChanged(android.content.res.Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        unityPlayer.configurationChanged(newConfig);
    }

    @Override public void onUnityPlayerQuitted() { }

    /**
     * Sends the task to the background instead of finishing the activity when Unity unloads.
     */
    @Override public void onUnityPlayerUnloaded() {
        moveTaskToBack(true);
    }

    @Override public void onNewIntent(Intent intent) {
        // Keep the latest intent available to Unity.
        setIntent(intent);
        unityPlayer.newIntent(intent);
    }
}
