package com.nf.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.nf.emoSdk.EmoSdkService;
import com.nf.event.NFEvent;
import com.nf.firebase.FirebaseManager;
import com.nf.jni.JniService;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.AppTestBase;
import app.adapters.AdapterManager;
import app.bridge.GameBridge;
import app.event.EventCenter;
import app.permission.PermissionRequest;
import app.util.PrefsUtil;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    private void awayFor(long millis) {
        setForeground(controller.get(), false);
        controller.pause().stop();
        advance(millis);
        setForeground(controller.get(), true);
        controller.restart().resume();
        idle();
    }

    @Test
    public void startBootsTheAppAndTheUnityPlayer() {
        AppActivity activity = start();
        assertNotEquals(0L, (long) PrefsUtil.getLong("first_open_time"));
        assertSame(EmoSdkService.getInstance(), AdapterManager.getGameAdapter("AdLib"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.unityPlayer, content.getChildAt(0));
        assertTrue(activity.unityPlayer.hasFocus());
        assertEquals(Arrays.asList("1"), unity("EmoSdkSwitchListener"));

        // 500 ms after start the open ad (type 7) is asked of AdLib, which has no such source.
        advance(500);
        assertTrue(logs("nf_common_lib").contains("closeAd Ad 7 obj is null"));
    }

    @Test
    public void lifecycleAndInputReachTheUnityPlayer() {
        AppActivity activity = start();
        UnityPlayer player = activity.unityPlayer;
        player.calls.clear();
        controller.pause().resume();
        activity.onWindowFocusChanged(false);
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onConfigurationChanged(new Configuration());
        activity.onNewIntent(new Intent("open"));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(Arrays.asList("pause", "resume", "windowFocusChanged false", "lowMemory", "lowMemory",
                "configurationChanged", "newIntent open", "injectEvent KeyEvent", "injectEvent MotionEvent"), player.calls);
        assertEquals("open", activity.getIntent().getAction());
    }

    @Test
    public void backFromTheBackgroundTellsTheGameAndShowsTheOpenAdWhenAwayLongEnough() {
        start();
        awayFor(10_000);
        assertEquals(Arrays.asList(""), unity("EnterForeground"));
        advance(1500);
        assertTrue(unity("AdStatusListen").toString().contains("\"mStatus\":8,\"mType\":3"));

        FirebaseRemoteConfig.getInstance().values.put("lock_screen_time_double", "60");
        FirebaseManager.getInstance().initWithOptions(controller.get(), -1, null, false, 60);
        advance(5000);
        UnityPlayer.messages.clear();
        awayFor(10_000);
        advance(1500);
        assertEquals(Arrays.asList(""), unity("EnterForeground"));
        assertTrue(unity("AdStatusListen").isEmpty());
    }

    @Test
    public void resultsAndPermissionsReachTheGame() {
        AppActivity activity = start();
        activity.onActivityResult(42, -1, null);
        assertEquals(Arrays.asList("42|-1"), unity("OnActivityResult"));

        List<Integer> codes = new ArrayList<>();
        PermissionRequest.requestPermissionsWithCallback(activity, 99004, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, codes::add);
        assertEquals(99004, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(99004, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList(2), codes);
        assertEquals(Arrays.asList("99004"), unity("OnRequestPermissionsResult"));
    }

    static class Sink {
        final List<String> seen = new ArrayList<>();

        private void on(NFEvent event) {
            StringBuilder line = new StringBuilder(event.mEventId + " " + event.mType);
            for (int i = 0; i < event.getCount(); i++) {
                line.append(" ").append(event.getString(i));
            }
            seen.add(line.toString());
        }
    }

    @Test
    public void gameCallsThroughJniServiceReachTheirHandlers() throws Exception {
        AppActivity activity = start();
        Sink sink = new Sink();
        for (String key : new String[]{"LocalNotification", "GPGames_customMethod", "Ohayoo", "HPMutual", "GooglePay_onGooglePayListener"}) {
            EventCenter.registerHandler(key, sink, "on");
        }
        JniService.customMethod("CopyTextToClipboard", "copy me");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        JniService.customMethod("LocalNotification", "{\"title\":\"t\",\"content\":\"c\",\"time_long\":60000}");
        JniService.customMethod("SubmitScore", "{\"type_int\":1,\"score_long\":5}");
        JniService.customMethod("LeaderboardScores", "");
        JniService.customMethod("Personal", "p");
        JniService.customMethod("MoreGame", "");
        JniService.toPay(7, 1);
        JniService.toPay(8, 2);
        assertEquals(Arrays.asList("LocalNotification ShareText t c 60000", "GPGames_customMethod SubmitScore  5",
                "GPGames_customMethod LeaderboardScores showAllLeaderboards", "Ohayoo Personal p", "HPMutual MoreGame",
                "GooglePay_onGooglePayListener Pay 7", "GooglePay_onGooglePayListener PaySubs 8"), sink.seen);

        PrefsUtil.putString("click_action", "open_shop");
        assertEquals("open_shop", JniService.customMethodByString("GetFCMClickActionValue", ""));
        JniService.customMethod("RemoveFCMClickActionValue", "");
        assertEquals("", JniService.getFCMClickActionValue());

        JniService.customMethod("Firebase_onEvent", "LogEvent", "tagged");
        assertEquals("true", JniService.customMethodByString("Firebase_GetData", "Init", ""));
        JniService.onEventCount("level_end", "{\"score_int\":\"5\"}");
        List<String> analytics = logs("FirebaseAnalytics");
        for (String event : new String[]{"logEvent tagged null", "logEvent level_end Bundle[{score=5}]", "logEvent game_end_1_alltime null"}) {
            assertTrue(event, analytics.contains(event));
        }

        assertEquals("GooglePlay", JniService.getChannel());
        assertFalse(JniService.isIphoneX());
        assertEquals("", JniService.customMethodByString("Unknown", ""));
        GameBridge.m_delegate = null;
        assertEquals("", JniService.customMethodByString("Unknown", ""));
    }
}
