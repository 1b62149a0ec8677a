/*
 * Robolectric tests for device-facing helpers: runtime permission requests routed to annotated
 * activity methods, vibration, image sharing and media scanning, APK download with a progress
 * dialog, usage-stats queries, the splash overlay, analytics retention and online-time events,
 * toast reuse with foreground tracking, and an empty binding mapper. Most tests begin with the
 * inherited start helper, and timed checks call idle and advance between assertions. Shadows of
 * system services let the tests grant or deny permissions, install packages and feed usage
 * buckets.
 */
package app.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.ProgressDialog;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nf.common.lib.R;
import com.nf.normal.AppActivity;
import com.nf.service.ActivityService;
import com.nf.service.AppUsageStatsService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.AppTestBase;
import app.binding.BindingMapper;
import app.foreground.ActivityTracker;
import app.permission.PermissionDenied;
import app.permission.PermissionGranted;
import app.permission.PermissionRequest;
import app.update.ApkUpdater;
import app.util.PrefsUtil;
import app.util.ToastHelper;
import app.util.VibrationUtil;
import bi.tracking.BiTracker;
import bi.tracking.progress.OnlineTimeTracker;
import e.j.media.MediaUtils;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest extends AppTestBase {

    /**
     * Activity whose two methods are annotated for request code 7. seen records which one
     * PermissionRequest invoked and with which code.
     */
    public static class Host extends Activity {
        final List<String> seen = new ArrayList<>();

        @PermissionGranted(requestCode = 7)
        void granted(int code) {
            seen.add("granted " + code);
        }

        @PermissionDenied(requestCode = 7)
        void denied(int code) {
            seen.add("denied " + code);
        }
    }

    @Test
    public void permissionRequestAsksOnlyForWhatIsMissingAndRoutesTheResult() {
        Host host = Robolectric.setupActivity(Host.class);
        // CAMERA is granted up front, so only RECORD_AUDIO should reach the system request.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<Integer> codes = new ArrayList<>();
        PermissionRequest.requestPermissionsWithCallback(host, 7, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, codes::add);
        String[] asked = shadowOf(host).getLastRequestedPermission().requestedPermissions;
        assertEquals(1, asked.length);
        assertEquals(Manifest.permission.RECORD_AUDIO, asked[0]);

        // A granted result for code 7 calls granted on the host and passes 1 to the callback. The
        // builder request that follows asks only for CAMERA, which is already held.
        PermissionRequest.onRequestPermissionsResult(host, 7, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        PermissionRequest.with(host).setRequestCode(7).setPermissions(Manifest.permission.CAMERA).request();
        PermissionRequest.requestPermissionsWithCallback(host, 7, asked, codes::add);
        PermissionRequest.onRequestPermissionsResult(host, 7, asked, new int[]{PackageManager.PERMISSION_DENIED});
        // A cancelled dialog gives empty results.
        PermissionRequest.requestPermissionsWithCallback(host, 7, asked, codes::add);
        PermissionRequest.onRequestPermissionsResult(host, 7, new String[0], new int[0]);
        // Expected order: granted from the first result, granted from the builder request for
        // CAMERA, then denied for the refusal and denied again for the empty result. The callback
        // gets 1 for the grant and 2 for each denial.
        assertEquals(List.of("granted 7", "granted 7", "denied 7", "denied 7"), host.seen);
        assertEquals(List.of(1, 2, 2), codes);
    }

    @Test
    public void vibrationNeedsItsPermission() {
        AppActivity activity = start();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.VIBRATE);
        VibrationUtil.vibrate(activity, 100);
        assertFalse(shadowOf(vibrator).isVibrating());
        // With VIBRATE denied, no vibration starts and a permission request goes out with code
        // 99001 instead.
        assertEquals(99001, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        VibrationUtil.vibrate(activity, 100);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void shareImageOpensAChooserForAContentUri() throws Exception {
        AppActivity activity = start();
        File image = new File(activity.getCacheDir(), "shot.png");
        new FileOutputStream(image).close();
        // A path that does not exist returns 0 and starts nothing, so the next started activity
        // read below belongs to the second call, which returns 1.
        assertEquals(0, MediaUtils.shareImage(activity, "Share", "", new File(activity.getCacheDir(), "none.png").getPath()));
        assertEquals(1, MediaUtils.shareImage(activity, "Share", "", image.getPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The image is shared through a content URI under the app's FileProvider authority, not as
        // a file path.
        assertEquals("com.nf.normal.fileProvider", uri.getAuthority());

        MediaUtils.scanMediaFile(activity, image.getPath());
        // scanMediaFile sends a media-scanner broadcast whose data URI carries the same path.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(image.getPath(), scan.getData().getPath());
    }

    @Test
    public void apkUpdateDownloadsWithProgressAndRefusesAForeignApk() throws Exception {
        AppActivity activity = start();
        // The payload is 10,000 zero bytes, so the download can complete in full while the file is
        // still not an installable package.
        byte[] apk = new byte[10_000];
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            ApkUpdater.getInstance().startUpdate(activity, "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk");
            ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The loop sleeps and then idles, so work posted to the main looper during the
            // download can run. At most 500 rounds of 20 ms bound the wait at about 10 seconds.
            for (int i = 0; i < 500 && dialog.isShowing(); i++) {
                Thread.sleep(20);
                idle();
            }
            assertFalse(dialog.isShowing());
            assertEquals(100, dialog.getProgress());
            // The whole body is written under external storage at a fixed relative path, so its
            // length equals the 10,000 bytes served.
            assertEquals(apk.length, new File(Environment.getExternalStorageDirectory(), "magkare/com.nf.normal.apk").length());
            // The latest toast must carry the updater's failure text, because the zero-byte file
            // is refused.
            assertEquals("安装失败，请重试", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void usageStatsAnswerAccessInstallsAndForegroundTime() throws Exception {
        AppActivity activity = start();
        AppUsageStatsService service = AppUsageStatsService.getInstance();
        service.mUsageStatsManager = null;
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // With usage access set to ignored, the permission check fails and the usage time comes
        // back as an empty string.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertFalse(service.checkAppUsagePermission(activity));
        assertEquals("", service.getAppUseTime(activity, "com.other.game"));

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.game";
        // The package counts as installed only after the shadow package manager installs it.
        assertFalse(service.checkInstalled(activity, "com.other.game"));
        shadowOf(activity.getPackageManager()).installPackage(other);
        assertTrue(service.checkInstalled(activity, "com.other.game"));

        UsageStatsManager manager = (UsageStatsManager) activity.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // Two buckets of 1000 ms and 2500 ms foreground time start 1 s and 2 s ago and both end
        // 500 ms ago. The service reports their sum, 1000 + 2500 = 3500.
        for (long[] bucket : new long[][]{{1000, 1}, {2500, 2}}) {
            shadowOf(manager).addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                    .setPackageName("com.other.game").setTotalTimeInForeground(bucket[0])
                    .setFirstTimeStamp(now - 1000 * bucket[1]).setLastTimeStamp(now - 500).build());
        }
        assertEquals("{\"package_name\":\"com.other.game\",\"time_total\":3500}", service.getAppUseTime(activity, "com.other.game"));
        // For names joined by |, the package with no usage is left out and the array holds only
        // the game.
        assertEquals("[{\"package_name\":\"com.other.game\",\"time_total\":3500}]", service.getAppsUseTime(activity, "com.none|com.other.game"));
    }

    @Test
    public void splashOverlayShowsThenClosesAfterItsDelay() {
        AppActivity activity = start();
        ActivityService service = ActivityService.getInstance();
        service.setSplashResId(android.R.color.black);
        // After message 1002 is handled, the overlay is hidden.
        service.sendEmptyMessageDelayed(1002, 0);
        idle();
        ImageView splash = activity.findViewById(R.id.imageView);
        assertEquals(View.GONE, splash.getVisibility());

        // showSplash(2) makes the overlay visible. It is still visible after 900 ms and gone after
        // 1100 ms, so it closes between those two times.
        service.showSplash(2);
        idle();
        assertEquals(View.VISIBLE, splash.getVisibility());
        advance(900);
        assertEquals(View.VISIBLE, splash.getVisibility());
        advance(200);
        assertEquals(View.GONE, splash.getVisibility());

        // After the app goes to the background and stays stopped for 10 seconds, resuming shows
        // the overlay again. This time it stays through 2400 ms and is gone by 2600 ms.
        setForeground(activity, false);
        controller.pause().stop();
        advance(10_000);
        controller.restart().resume();
        idle();
        assertEquals(View.VISIBLE, splash.getVisibility());
        advance(2400);
        assertEquals(View.VISIBLE, splash.getVisibility());
        advance(200);
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void biTrackingReportsRetentionAndOnlineTimeOnceFirebaseIsUp() throws Exception {
        start();
        // On the first run the running-day count is 1. The d1 retention event appears in the
        // FirebaseAnalytics log only once Firebase is up, so the loop polls for up to 5 seconds.
        assertEquals(1, BiTracker.getInstance().getRunningDays());
        for (int i = 0; i < 50 && !logs("FirebaseAnalytics").contains("logEvent d1_retention null"); i++) {
            Thread.sleep(100);
        }
        assertTrue(logs("FirebaseAnalytics").contains("logEvent d1_retention null"));
        // 61 seconds online passes the one-minute all-time level, so online_1mins_alltime is
        // logged and no pending events remain.
        BiTracker.getInstance().updateOnline(61_000, System.currentTimeMillis());
        assertTrue(logs("FirebaseAnalytics").contains("logEvent online_1mins_alltime null"));
        assertTrue(BiTracker.getInstance().pendingEvents.isEmpty());

        // A tracker in mode 1 with a single level of 1, and its prefs index reset to 0, logs
        // duration_1m after 61 s.
        OnlineTimeTracker single = new OnlineTimeTracker();
        single.mode = 1;
        single.levelsAllTime = List.of(1);
        PrefsUtil.putInt("online_all_time_idx", 0);
        single.addOnlineTime(61_000, System.currentTimeMillis());
        assertTrue(logs("FirebaseAnalytics").contains("logEvent duration_1m null"));

        // The next running day counts its levels for the natural-day events from the start again.
        BiTracker.getInstance().onLevelEnd();
        // Moving first_open_time back one day (86,400,000 ms) and rebuilding the singleton starts
        // a new running day. Its first level end logs game_end_1 a second time.
        PrefsUtil.putLong("first_open_time", PrefsUtil.getLong("first_open_time") - 86_400_000L);
        BiTracker.instance = null;
        BiTracker.getInstance().init(RuntimeEnvironment.getApplication());
        BiTracker.getInstance().onLevelEnd();
        assertEquals(2, Collections.frequency(logs("FirebaseAnalytics"), "logEvent game_end_1 null"));
    }

    @Test
    public void toastIsReusedAndForegroundIsTold() {
        AppActivity activity = start();
        ToastHelper.INSTANCE.showToast(activity, "one");
        ToastHelper.INSTANCE.showToast(activity, "two");
        // Two calls show two toasts, but the first shown toast is the same object as the latest
        // one, and its text view now reads "two".
        assertEquals(2, shadowOf(activity.getApplication()).getShownToasts().size());
        assertSame(shadowOf(activity.getApplication()).getShownToasts().get(0), ShadowToast.getLatestToast());
        assertEquals("two", ToastHelper.INSTANCE.textView.getText().toString());

        assertTrue(ActivityTracker.isAppInForeground(activity));
        setForeground(activity, false);
        // Once setForeground turns foreground off, the tracker reports the app as in the
        // background.
        assertFalse(ActivityTracker.isAppInForeground(activity));
    }

    @Test
    public void bindingMapperAnswersForItsEmptyTables() {
        BindingMapper mapper = new BindingMapper();
        // With empty tables, any layout tag maps to 0, BR id 0 maps to "_all" and any other id to
        // null. No binder is built, yet one dependency is still collected.
        assertEquals(0, mapper.getLayoutId("layout/any_0"));
        assertEquals("_all", mapper.convertBrIdToString(0));
        assertNull(mapper.convertBrIdToString(1));
        assertNull(mapper.getDataBinder(null, new View[0], 1));
        assertEquals(1, mapper.collectDependencies().size());
    }
}
