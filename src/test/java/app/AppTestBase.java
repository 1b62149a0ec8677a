/*
 * Gives app tests shared helpers on top of a started AppActivity. start() builds the activity and
 * drains the main looper. The other helpers read back the messages sent to the game, log lines and
 * a faked foreground state. Subclasses call start() first and then use these helpers on what it
 * set up; the @After hook resets every static listed so the next test begins empty.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.beldetia.sdkother.holder.EmoSdkStandIn;
import com.beldetia.sdkother.holder.SdkHolder;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.nf.ad.AdInfo;
import com.nf.emoSdk.EmoSdkService;
import com.nf.facebook.FacebookLogger;
import com.nf.firebase.FBCrashlytics;
import com.nf.firebase.FirebaseManager;
import com.nf.google.GooglePlayCoreManager;
import com.nf.normal.AppActivity;
import com.nf.service.ActivityService;
import com.nf.service.AppUsageStatsService;
import com.nf.talkingdata.TalkingDataManager;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapters.AdapterManager;
import app.bridge.GameBridge;
import app.bridge2.PluginManager;
import app.event.EventCenter;
import app.foreground.ActivityTracker;
import app.remoteconfig.RemoteConfigManager;
import app.util.AppInfoUtil;
import app.util.PrefsUtil;
import app.util.ToastHelper;
import bi.tracking.BiTracker;

/**
 * Starts the app as the program does and clears the singletons it leaves behind, since
 * Robolectric keeps static fields from one test to the next.
 */
public abstract class AppTestBase {
    /**
     * Kept so subclasses can drive later lifecycle steps on the same activity.
     */
    protected ActivityController<AppActivity> controller;

    protected AppActivity start() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Runs the tasks that startup posted to the main looper, so the app is fully started when
        // start() returns.
        idle();
        return controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void advance(long millis) {
        // Moves the main looper's clock forward and runs every task that falls due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The messages the game got through method, e.g. "AdStatusListen". */
    protected static List<String> unity(String method) {
        // Keeps only the messages whose prefix is "Platform." plus the method name and "(", and
        // returns their arguments.
        List<String> found = new ArrayList<>();
        for (String message : UnityPlayer.messages) {
            if (message.startsWith("Platform." + method + "(")) {
                // The offset is the method length plus 10 (9 for "Platform." and 1 for "("), and
                // the last character drops the ")", so "Platform.AdStatusListen(x)" gives "x".
                found.add(message.substring(method.length() + 10, message.length() - 1));
            }
        }
        return found;
    }

    /** Sets whether the app's process counts as in the foreground, as the system reports it. */
    protected static void setForeground(Context context, boolean foreground) {
        // A single process entry named after the package replaces the process list, with
        // foreground or cached importance.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = context.getPackageName();
        info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    protected static List<String> logs(String tag) {
        List<String> found = new ArrayList<>();
        // Only the message text is kept, in the order the messages were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            found.add(item.msg);
        }
        return found;
    }

    protected static EmoSdkStandIn service() {
        // The cast throws if SdkHolder.manager holds any other type.
        return (EmoSdkStandIn) SdkHolder.manager;
    }

    @After
    public void clearSingletons() {
        EventCenter.instance = null;
        AdapterManager.instance = null;
        EmoSdkService.instance = null;
        // The ad map is emptied in place rather than set to null.
        EmoSdkService.mAdMap.clear();
        EmoSdkService.mAdListener = null;
        EmoSdkService.mNFEmoSdkSwitchListener = null;
        // A new manager object is installed rather than null, so service() has something to return
        // in the next test.
        SdkHolder.manager = new EmoSdkStandIn();
        UnityPlayer.messages.clear();
        FBCrashlytics.instance = null;
        FirebaseManager.instance = null;
        RemoteConfigManager.callback = null;
        // Remote config values are cleared so one test's config does not carry into the next.
        FirebaseRemoteConfig.getInstance().values.clear();
        FacebookLogger.instance = null;
        FacebookLogger.appEventsLogger = null;
        GooglePlayCoreManager.instance = null;
        ActivityService.instance = null;
        BiTracker.instance = null;
        TalkingDataManager.instance = null;
        PluginManager.instance = null;
        GameBridge.m_delegate = null;
        GameBridge.mActivity = null;
        ActivityTracker.instance = null;
        ActivityTracker.currentActivity = null;
        AppInfoUtil.applicationInfo = null;
        // The channel goes back to an empty string, not null.
        AppInfoUtil.channel = "";
        PrefsUtil.preferences = null;
        PrefsUtil.context = null;
        AdInfo.mAdInfoPool = null;
        ToastHelper.INSTANCE.toast = null;
        AppUsageStatsService.mInstance = null;
    }
}
