package com.nf.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.nf.adjust.AdjustManager;
import com.nf.google.GooglePlayCoreManager;
import com.nf.jni.JniService;
import com.nf.normal.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.AppTestBase;
import app.event.EventCenter;
import app.host.RemoteConfigAdapter;
import app.util.PrefsUtil;
import bi.tracking.BiTracker;

@RunWith(RobolectricTestRunner.class)
public class IntegrationsTest extends AppTestBase {

    @Test
    public void crashLogReachesTheCrashReporter() {
        start();
        JniService.customMethod("LogNormal", "hello");
        JniService.customMethod("LogExceptionStr", "boom");
        JniService.logException(new IllegalStateException("bad"));
        List<String> log = logs("FirebaseCrashlytics");
        assertTrue(log.toString(), log.contains("log hello"));
        assertTrue(log.toString(), log.contains("recordException java.lang.Exception: boom"));
        assertTrue(log.toString(), log.contains("recordException java.lang.IllegalStateException: bad"));
    }

    @Test
    public void analyticsGetsTypedEventsAndUserProperties() throws Exception {
        start();
        JniService.onEventCount("123", "{\"lvl_int\":\"3\"}");
        JniService.onEventUserProperty("k", "v");
        List<String> log = logs("FirebaseAnalytics");
        assertTrue(log.toString(), log.contains("logEvent e_123 Bundle[{lvl=3}]"));
        assertTrue(log.toString(), log.contains("setUserProperty k=v"));
        assertTrue(BiTracker.getInstance().isInitialized());
    }

    @Test
    public void remoteConfigAnswersDefaultsThenFetchedValues() {
        Activity activity = start();
        assertEquals(300, RemoteConfigAdapter.getLong("InterstitialCd"));
        assertEquals(0, RemoteConfigAdapter.getLong("app_update_long"));

        FirebaseRemoteConfig.getInstance().values.put("app_update_long", "1");
        FirebaseRemoteConfig.getInstance().values.put("lock_screen_time_double", "2.5");
        List<Object> results = new ArrayList<>();
        FirebaseManager.getInstance().initWithOptions(activity, -1, results::add, false, 60);
        idle();
        assertEquals(1, results.size());
        assertEquals(1, RemoteConfigAdapter.getLong("app_update_long"));
        assertEquals(2.5, RemoteConfigAdapter.getDouble("lock_screen_time_double"), 0);
    }

    @Test
    public void reviewFallsBackToTheStorePage() {
        AppActivity activity = start();
        advance(5000);
        JniService.customMethod("GotoReview", "1");
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.nf.normal", intent.getDataString());

        JniService.customMethod("GooglePlayCore_customMethod", "", "{\"text\":\"gotoReview\"}");
        idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void appUpdateRunsOnlyWithAPositiveRemoteValue() {
        AppActivity activity = start();
        advance(5000);
        EventCenter.post("GooglePlayCore_customMethod", "appUpdate");
        assertNull(GooglePlayCoreManager.getInstance().updateFlow);

        FirebaseRemoteConfig.getInstance().values.put("app_update_long", "1");
        FirebaseManager.getInstance().initWithOptions(activity, -1, result -> { }, false, 60);
        idle();
        assertNotNull(GooglePlayCoreManager.getInstance().updateFlow);
        activity.onActivityResult(99007, Activity.RESULT_CANCELED, null);
        assertTrue(PrefsUtil.getBoolean("app_update_long"));
        assertTrue(unity("OnActivityResult").contains("99007|0"));
    }

    @Test
    public void facebookEventsReachTheEventsLogger() {
        start();
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        JniService.customMethod("Facebook_Logger", "LogEvent", "level_up");
        assertTrue(logs("FacebookSDK.AppEvents").toString(), logs("FacebookSDK.AppEvents").toString().contains("level_up"));
    }

    @Test
    public void adjustTracksEvents() {
        new AdjustManager().trackRevenueEvent("tok", 0.5, "USD");
        assertEquals("[trackEvent tok {} 0.5 USD]", logs("Adjust").toString());
    }

    @Test
    public void talkingDataLogsGameEvents() throws Exception {
        start();
        JniService.onEventCount("level_start", "{\"lvl_int\":\"4\"}");
        assertTrue(logs("nf_talkingdata_lib").contains("level_start Bundle[{lvl=4}]"));
    }
}
