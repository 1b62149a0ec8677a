/*
 * Base Unity host activity that offers clipboard and country helpers and relays lifecycle events
 * to PluginManager when one exists. onCreate saves the application context in a static field,
 * initialises JniService, runs the subclass's setupUnity and then notifies plugins.
 * foregroundState links onStop to onResume, so Unity's Platform object receives EnterForeground
 * only after a return from background.
 */
package app.host;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nf.base.UnityPlayerActivity;
import com.nf.jni.JniService;
import com.unity3d.player.UnityPlayer;

import app.bridge2.PluginManager;
import app.foreground.ActivityTracker;
import app.util.Logger;

import java.util.Locale;

public abstract class UnityBaseActivity extends UnityPlayerActivity {

    public ClipboardManager clipboardManager;

    /**
     * Set in onCreate; copyToClipboard depends on it, so calling that method before any instance
     * is created throws a NullPointerException.
     */
    public static Context appContext = null;

    /**
     * Starts at -1 so the first resume sends nothing; only onStop moves it to 0.
     */
    public int foregroundState = -1;   //  1-foreground, 0-background

    /**
     * Copy text to clip board.
     *
     * @param infoText info
     * @throws Exception error;
     */
    public void copyToClipboard(String infoText) throws Exception {

        // Gives a thread that has no Looper one before the clipboard service is fetched.
        if (null == Looper.myLooper()) {
            Looper.prepare();
        }
        clipboardManager = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("data", infoText);
        clipboardManager.setPrimaryClip(myClip);
    }

    public String getCountryCode() {
        String countryCode = "";
        try {
            // Tries the network country, then the SIM country, then the default locale's country;
            // an Error thrown along the way returns whatever was found so far, which may be empty.
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            countryCode = telephonyManager.getNetworkCountryIso();
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = telephonyManager.getSimCountryIso();
            }

            if (TextUtils.isEmpty(countryCode)) {
                countryCode = Locale.getDefault().getCountry();
            }
        } catch (Error e) {
        }
        return countryCode;
    }

    public abstract void setupUnity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        frameLayoutParams.gravity = Gravity.FILL;

        appContext = getApplicationContext();

        JniService.init(this);
        setupUnity();

        if(PluginManager.getInstance() != null) {
            PluginManager.getInstance().onCreate(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(PluginManager.getInstance() != null) {
            PluginManager.getInstance().onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(PluginManager.getInstance() != null) {
            PluginManager.getInstance().onPause();
        }

        Logger.logInfo(">>>>>>>>>>>>>>>>>>>>>>>>>>onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        if(PluginManager.getInstance() != null) {
            PluginManager.getInstance().onResume();
        }
        Logger.logInfo(">>>>>>>>>>>>>>>>>>>>>>>>>>onResume");

        // Example: onStop while the app is in the background sets 0; the next resume sets 1 and
        // sends one EnterForeground, and later resumes without such a stop send nothing.
        if (foregroundState == 0){
            foregroundState = 1;
            UnityPlayer.UnitySendMessage("Platform", "EnterForeground", "");
        }
    }

    @Override
    public void onStop() {

        Logger.logInfo(">>>>>>>>>>>>>>>>>>>>>>>>>>onStop");
        super.onStop();
        // A stop while another of this app's screens is in the foreground leaves the state
        // unchanged.
        if (!ActivityTracker.isAppInForeground(appContext)){
            foregroundState = 0;
        }
    }

    public void onUnityReady() {

    }
}
