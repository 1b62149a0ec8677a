/*
 * Robolectric tests of the ad SDK against a local AdServer filled by AdFolder. Each test gets a
 * fresh temporary folder and server. stop shuts the server and clears the AdvertDownloader
 * singleton so the next test builds a new one. The SDK answers on other threads, so tests poll
 * with await, which also idles the main looper so that callbacks posted to it run. Recorder
 * records the downloader and request callbacks as strings in arrival order, and the assertions
 * compare those sequences.
 */
package ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ads.core.AdInfo;
import ads.core.AdvertDownloader;
import ads.core.AssetCache;
import ads.core.ImageLoader;
import ads.core.ImageTarget;
import ads.core.InterstitialLoadEvent;
import ads.core.ResponseCallback;
import ads.core.VastAdMeta;
import ads.interstitial.AdRequests;
import ads.server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdSdkBaseTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private AdServer server;
    private Application app;

    @Before
    public void serve() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AdFolder.serve(temp.getRoot());
    }

    @After
    public void stop() {
        server.stop();
        // Clearing the singleton keeps one test's downloader from carrying over into the next
        // test.
        AdvertDownloader.instance = null;
    }

    /** Runs the main looper until the condition holds; the SDK works on io threads. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of a 10 ms sleep plus a looper idle, at least 10 s in total. The
        // condition is checked once more after the loop, so one met in the last round still
        // passes.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * One object serves as both a download callback and a request callback. Download results are
     * stored as "ok path" or "error url", and request results as "ad" or "failed code message".
     */
    static class Recorder implements AdvertDownloader.DownloadCallback, ResponseCallback<AdInfo> {
        final List<String> seen = new ArrayList<>();
        AdInfo ad;

        @Override
        public void onSuccess(String url, String path) {
            seen.add("ok " + path);
        }

        @Override
        public void onError(String url) {
            seen.add("error " + url);
        }

        @Override
        public void onSuccess(AdInfo data) {
            ad = data;
            seen.add("ad");
        }

        @Override
        public void onFailed(int code, String message, String tag) {
            seen.add("failed " + code + " " + message);
        }
    }

    @Test
    public void mediaIsDownloadedOnceIntoTheAssetCache() throws Exception {
        String url = server.url() + "/media/v.mp4";
        Recorder first = new Recorder();
        AdvertDownloader.getInstance().downloadSspAdvert(app, url, first);
        await(() -> !first.seen.isEmpty());
        // substring(3) strips the "ok " prefix, leaving the local file path.
        String path = first.seen.get(0).substring(3);
        assertTrue(path, path.contains("/adflyassets/"));
        assertArrayEquals(Files.readAllBytes(new File(temp.getRoot(), "media/v.mp4").toPath()), Files.readAllBytes(new File(path).toPath()));

        Recorder second = new Recorder();
        AdvertDownloader.getInstance().downloadSspAdvert(app, url, second);
        // There is no await here: the test expects the second download of the same url to answer
        // at once with the same path, and the server to have seen a single request.
        assertEquals(first.seen, second.seen);
        assertEquals(1, server.hits("/media/v.mp4").size());

        Recorder missing = new Recorder();
        AdvertDownloader.getInstance().downloadSspAdvert(app, server.url() + "/media/none.mp4", missing);
        await(() -> !missing.seen.isEmpty());
        assertEquals("error " + server.url() + "/media/none.mp4", missing.seen.get(0));
        // A failed download must leave nothing in the asset cache.
        assertNull(AssetCache.getInstance(app).getCachedFile(server.url() + "/media/none.mp4"));
    }

    @Test
    public void imageIsShownOnItsViewAndCached() throws Exception {
        List<Drawable> ready = new ArrayList<>();
        // onLoadFailed adds null, so the list grows on failure too and await can count outcomes
        // either way.
        ImageTarget<Drawable> target = new ImageTarget<Drawable>() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onResourceReady(Drawable resource) {
                ready.add(resource);
            }

            @Override
            public void onLoadFailed() {
                ready.add(null);
            }
        };
        ImageView first = new ImageView(app);
        ImageLoader.with(app).load(server.url() + "/media/i.png").listener(target).into(first);
        await(() -> ready.size() == 1);
        assertEquals(ready.get(0), first.getDrawable());

        ImageView second = new ImageView(app);
        ImageLoader.with(app).load(server.url() + "/media/i.png").listener(target).into(second);
        await(() -> ready.size() == 2);
        assertNotNull(second.getDrawable());
        // The second view is served from the cache: the server still shows only one hit for the
        // PNG.
        assertEquals(1, server.hits("/media/i.png").size());

        // The missing image reuses the second view, and its failure is recorded as null in the
        // third slot.
        ImageLoader.with(app).load(server.url() + "/media/none.png").listener(target).into(second);
        await(() -> ready.size() == 3);
        assertNull(ready.get(2));
    }

    @Test
    public void anInterstitialRequestAnswersTheServedAdOrItsError() throws Exception {
        Recorder recorder = new Recorder();
        AdRequests.requestInterstitial("12", recorder);
        await(() -> recorder.ad != null);
        // The request body the server recorded for this call: the wid goes out as a number inside
        // an array with source self.
        assertEquals("[{\"source\":\"self\",\"wid\":12}]", server.bodies.toString());
        VastAdMeta meta = (VastAdMeta) recorder.ad.getAdMeta();
        assertEquals(server.url() + "/media/v.mp4", meta.getVideo().getUrl());
        assertEquals(server.url() + "/media/i.png", meta.getImage().getUrl());
        assertTrue(recorder.ad.isValid());

        recorder.seen.clear();
        // seen was cleared first, so the preload outcome lands at index 0. The folder has no
        // answer for a preload, and the test expects code 404.
        AdRequests.requestPreload("12", new ResponseCallback<ads.core.PageData>() {
            @Override
            public void onSuccess(ads.core.PageData data) {
                recorder.seen.add("page");
            }

            @Override
            public void onFailed(int code, String message, String tag) {
                recorder.seen.add("failed " + code);
            }
        });
        await(() -> recorder.seen.size() == 1);
        // Rewriting the served file makes the next request get code 4001 with msg no fill, which
        // the test expects to reach onFailed unchanged.
        AdFolder.write(temp.getRoot(), "advert/interstitial.json", "{\"code\":4001,\"msg\":\"no fill\"}");
        AdRequests.requestInterstitial("12", recorder);
        await(() -> recorder.seen.size() == 2);
        server.stop();
        AdRequests.requestInterstitial("12", recorder);
        await(() -> recorder.seen.size() == 3);
        assertEquals("failed 404", recorder.seen.get(0));
        assertEquals("failed 4001 no fill", recorder.seen.get(1));
        // With the server stopped, only the -1000 prefix is checked, because the rest of the
        // message varies.
        assertTrue(recorder.seen.get(2), recorder.seen.get(2).startsWith("failed -1000"));
    }

    @Test
    public void trackingPayloadCarriesModuleEventTimeAndSnakeCaseData() {
        // A duration of 1500 comes out as 1.5 in data, so the payload writes it in seconds.
        InterstitialLoadEvent event = new InterstitialLoadEvent("12", new InterstitialLoadEvent.LoadResult(true, 0, null, 1500));
        JsonObject payload = event.toPayload().getAsJsonObject();
        assertEquals("adflysdk_interstitial", payload.get("module").getAsString());
        assertEquals("load", payload.get("event").getAsString());
        assertEquals(event.timestampMs, payload.get("eventMs").getAsLong());
        // data is a JSON string inside the payload, not a nested object, so it is compared as
        // text.
        assertEquals("{\"wid\":\"12\",\"result\":{\"success\":true,\"error\":0,\"duration\":1.5}}", payload.get("data").getAsString());
    }
}
