/*
 * Robolectric tests drive InterstitialManager against a local AdServer that serves whatever
 * AdFolder has written under a temporary folder. Each test takes a manager per placement id and
 * attaches the shared Recorder, which turns every listener callback into a string. The tests then
 * assert on that list and on the server's recorded hits. Timeouts are forced without real waiting
 * by routing RxJava's computation scheduler to a TestScheduler and advancing it by hand. stop()
 * undoes that routing and clears the downloader singleton, so neither leaks into the next test.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.adfly.sdk.rewardedvideo.InterstitialShowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ads.core.AdvertDownloader;
import ads.interstitial.InterstitialListener;
import ads.interstitial.InterstitialManager;
import ads.sdk.core.common.Ad;
import ads.sdk.core.common.AdError;
import ads.server.AdServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    /**
     * The folder root is what the server answers from, so writing or deleting a file under it
     * changes the next response.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private AdServer server;
    private Application app;
    /**
     * Shared by every load in a test, so each phase clears seen before it starts.
     */
    private final Recorder recorder = new Recorder();

    /**
     * Each callback appends a fixed word, plus the error code for failures, so a whole run can be
     * compared with one list such as [loaded, shown, clicked, closed, showFailed 5003].
     */
    static class Recorder implements InterstitialListener {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onLoaded(Ad ad) {
            seen.add("loaded");
        }

        @Override
        public void onLoadFailed(Ad ad, AdError error) {
            seen.add("loadFailed " + error.getCode());
        }

        @Override
        public void onShown(Ad ad) {
            seen.add("shown");
        }

        @Override
        public void onShowFailed(Ad ad, AdError error) {
            seen.add("showFailed " + error.getCode());
        }

        @Override
        public void onClicked(Ad ad) {
            seen.add("clicked");
        }

        @Override
        public void onClosed(Ad ad) {
            seen.add("closed");
        }
    }

    @Before
    public void serve() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AdFolder.serve(temp.getRoot());
    }

    @After
    public void stop() {
        server.stop();
        // Robolectric keeps static fields between tests, so the downloader singleton is dropped
        // here to make the next test build a new one.
        AdvertDownloader.instance = null;
        // Restores the default schedulers after a test has installed a TestScheduler.
        RxJavaPlugins.reset();
    }

    /**
     * Returns as soon as one new callback arrives after load(), whether it is a success or a
     * failure, so callers check which one it was.
     */
    private InterstitialManager load(String placementId) throws InterruptedException {
        InterstitialManager manager = InterstitialManager.getInstance(placementId);
        manager.setListener(recorder);
        // The size is taken before load() so that events left from an earlier phase cannot satisfy
        // the wait.
        int before = recorder.seen.size();
        manager.load();
        AdSdkBaseTest.await(() -> recorder.seen.size() > before);
        return manager;
    }

    @Test
    public void loadEndsOnceTheAdAndItsVideoAreInOrWithTheSdkCode() throws Exception {
        InterstitialManager manager = load("12");
        assertEquals(List.of("loaded"), recorder.seen);
        // The video is fetched exactly once before loaded fires, which shows that loaded waits for
        // the media as well as the ad.
        assertEquals(1, server.hits("/media/v.mp4").size());
        // Destroying frees the placement; later phases use new ids so each one starts from a fresh
        // manager.
        manager.destroy();

        recorder.seen.clear();
        // The served JSON is changed from "ssp" to "api", and the test expects that load to fail
        // with 5003.
        AdFolder.write(temp.getRoot(), "advert/interstitial.json", AdFolder.INTERSTITIAL.replace("\"ssp\"", "\"api\""));
        load("13").destroy();
        // With the file gone, the server answers 404 and that HTTP status becomes the error code.
        temp.getRoot().toPath().resolve("advert/interstitial.json").toFile().delete();
        load("14").destroy();
        assertEquals(List.of("loadFailed 5003", "loadFailed 404"), recorder.seen);

        recorder.seen.clear();
        TestScheduler clock = new TestScheduler();
        // Every request for a computation scheduler gets the test clock, so the load timeout fires
        // only when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // A socket that is bound but never accepted or read, so a request sent to it hangs instead
        // of failing fast.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Points the SDK's base URL at the silent socket through a system property.
            System.setProperty("ads.base_url", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            InterstitialManager.getInstance("15").setListener(recorder);
            InterstitialManager.getInstance("15").load();
            // Advancing 120 virtual seconds makes the hanging load end as loadFailed 5001.
            clock.advanceTimeBy(120, TimeUnit.SECONDS);
            assertEquals(List.of("loadFailed 5001"), recorder.seen);
        }
    }

    @Test
    public void aPlacementWhoseLoadNeverAnsweredLoadsAgainAfterItsTimeout() throws Exception {
        // The video URL is made unusable, so the advert request is answered but the load has no
        // way to finish until the clock moves.
        AdFolder.write(temp.getRoot(), "advert/interstitial.json", AdFolder.INTERSTITIAL.replace("${server}/media/v.mp4", "not-a-url"));
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        InterstitialManager.getInstance("16").setListener(recorder);
        InterstitialManager.getInstance("16").load();
        // Waits until the advert request has really reached the server, so the clock is advanced
        // only after the load has started.
        AdSdkBaseTest.await(() -> server.hits("/advert/").size() == 1);
        clock.advanceTimeBy(120, TimeUnit.SECONDS);

        AdFolder.write(temp.getRoot(), "advert/interstitial.json", AdFolder.INTERSTITIAL);
        // Same placement, not destroyed: the 5001 is already in the list, so load() waits for the
        // new loaded event.
        load("16").destroy();
        assertEquals(List.of("loadFailed 5001", "loaded"), recorder.seen);
        // A second advert request proves the timed-out load no longer blocks a new one on the same
        // manager.
        assertEquals(2, server.hits("/advert/").size());
    }

    @Test
    public void showOpensTheScreenTracksTheClickAndReportsShownClickedClosed() throws Exception {
        InterstitialManager manager = load("21");
        // Robolectric records the started activity instead of launching it, so the test reads the
        // intent back from the application shadow.
        manager.show("e1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InterstitialShowActivity.class.getName(), intent.getComponent().getClassName());
        String video = intent.getStringExtra(InterstitialShowActivity.EXTRA_VIDEO_URI);
        // The video is handed to the screen as a local file: URI pointing at the cached copy, not
        // as the server URL.
        assertTrue(video, video.startsWith("file:") && video.contains("adflyassets"));
        // Showing alone sends the click tracking request, carrying the entry passed to show().
        AdSdkBaseTest.await(() -> server.hits("/track/click").size() == 1);
        assertEquals("GET /track/click?entry=e1", server.hits("/track/click").get(0));

        // setup() runs the activity through create, start and resume; the impression request
        // follows from that.
        ActivityController<InterstitialShowActivity> screen = Robolectric.buildActivity(InterstitialShowActivity.class, intent).setup();
        AdSdkBaseTest.await(() -> server.hits("/track/imp").size() == 1);
        assertEquals("GET /track/imp?entry=e1", server.hits("/track/imp").get(0));
        screen.get().media.performClick();
        // Tapping the media opens the landing URL with the same entry appended.
        assertEquals(server.url() + "/landing?entry=e1", shadowOf(app).getNextStartedActivity().getDataString());
        screen.get().close.performClick();
        screen.pause().stop().destroy();
        // A second show after the screen has closed fails with 5003, which ends the expected event
        // list.
        manager.show("e2");
        assertEquals(List.of("loaded", "shown", "clicked", "closed", "showFailed 5003"), recorder.seen);

        recorder.seen.clear();
        // With the ad id changed from 6 to 99, the reloaded ad is passed to the screen as an image
        // URL instead of a video.
        AdFolder.write(temp.getRoot(), "advert/interstitial.json", AdFolder.INTERSTITIAL.replace("{\"id\":6,", "{\"id\":99,"));
        manager.load();
        // seen was cleared just before, so the wait is for exactly one loaded event.
        AdSdkBaseTest.await(() -> recorder.seen.equals(List.of("loaded")));
        manager.show("e3");
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(server.url() + "/media/i.png", intent.getStringExtra(InterstitialShowActivity.EXTRA_IMAGE_URL));
        manager.destroy();
    }

    @Test
    public void destroyedManagerIsReplaced() {
        // getInstance returns the same object for an id until destroy(); after that it builds a
        // new one.
        InterstitialManager first = InterstitialManager.getInstance("31");
        assertSame(first, InterstitialManager.getInstance("31"));
        first.destroy();
        assertNotSame(first, InterstitialManager.getInstance("31"));
    }
}
