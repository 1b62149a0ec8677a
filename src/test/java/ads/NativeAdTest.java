/*
 * Robolectric tests for native ads served by a local AdServer that reads the JSON and media
 * AdFolder writes into a temporary folder. They cover the banner and MREC containers, the NativeAd
 * object with its texts and ready state, the video view and the image media. A Recorder turns each
 * NativeAdListener callback into a string, and the tests wait on that list or on server hits,
 * since loading and downloads finish on other threads. serve() builds a fresh activity for every
 * test, and stop() clears the downloader singleton.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adfly.sdk.R;
import com.adfly.sdk.nativead.MediaView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.video.AdVideoView;
import ad.video.NativeAd;
import ad.video.NativeAdImageView;
import ad.video.NativeAdLayout;
import ad.video.NativeAdListener;
import ads.banner.AdContainerView;
import ads.banner.AdType;
import ads.core.AdAsset;
import ads.core.AdvertDownloader;
import ads.core.AssetCache;
import ads.sdk.core.common.Ad;
import ads.sdk.core.common.AdError;
import ads.server.AdServer;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private AdServer server;
    /**
     * Kept so that makeVisible() can send window focus to the same activity.
     */
    private ActivityController<Activity> controller;
    private Activity activity;
    private final Recorder recorder = new Recorder();

    /**
     * Each callback appends a fixed word, with the error code for load or show errors, in the
     * order the SDK calls them.
     */
    static class Recorder implements NativeAdListener {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onAdLoaded(Ad ad) {
            seen.add("loaded");
        }

        @Override
        public void onAdLoadError(Ad ad, AdError error) {
            seen.add("loadError " + error.getCode());
        }

        @Override
        public void onAdShown(Ad ad) {
            seen.add("shown");
        }

        @Override
        public void onAdShowError(Ad ad, AdError error) {
            seen.add("showError " + error.getCode());
        }

        @Override
        public void onAdClicked(Ad ad) {
            seen.add("clicked");
        }

        @Override
        public void onAdClosed(Ad ad) {
            seen.add("closed");
        }

        @Override
        public void onReady(Ad ad) {
            seen.add("ready");
        }
    }

    @Before
    public void serve() throws Exception {
        server = AdFolder.serve(temp.getRoot());
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        server.stop();
        AdvertDownloader.instance = null;
    }

    /**
     * Replaces the native response, so the next load in this test gets the given ad type and
     * media.
     */
    private void serveNative(String type, String media) throws Exception {
        AdFolder.write(temp.getRoot(), "advert/native.json", AdFolder.nativeAd(type, media));
    }

    /**
     * Creates a container for placement "7" and sets it as the content view before loading, so the
     * view is attached when the ad arrives.
     */
    private AdContainerView showContainer(AdType type) throws Exception {
        AdContainerView container = new AdContainerView(activity, "7", type);
        activity.setContentView(container);
        container.setAdListener(recorder);
        container.loadAd();
        // Returns on the first callback of any kind, so callers clear seen before calling again.
        AdSdkBaseTest.await(() -> !recorder.seen.isEmpty());
        return container;
    }

    /** Robolectric leaves the window hidden from views; this makes it visible as on a device. */
    private void makeVisible() {
        controller.windowFocusChanged(true);
        // Calls the hidden ViewRootImpl method by reflection to mark the window visible.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "handleAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Runs the tasks the visibility change posted on the main looper, which is where shown is
        // reported.
        shadowOf(activity.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        // The view with this id must be a TextView or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void bannerAndMrecShowTheServedAdOrItsError() throws Exception {
        // Type "3" with a single image as its media.
        serveNative("3", AdFolder.IMAGE);
        AdContainerView banner = showContainer(AdType.BANNER);
        assertEquals(List.of("loaded"), recorder.seen);
        assertEquals("Big Title", text(banner, R.id.tv_title));
        assertEquals("Body text", text(banner, R.id.tv_body));
        assertEquals("Install", text(banner, R.id.btn_action));
        assertTrue(banner.isReady());
        // Exactly one POST to the native endpoint; its body carries source self and wid 7, the
        // placement id given to the container.
        assertEquals("[POST /advert/native]", server.hits("/advert").toString());
        assertEquals("{\"source\":\"self\",\"wid\":7}", server.bodies.get(0));

        recorder.seen.clear();
        AdContainerView mrec = showContainer(AdType.MREC);
        assertEquals("AD", text(mrec, R.id.tv_tag));
        // The MREC layout shows the tag text and the divider under the body, which the banner
        // check does not cover.
        assertEquals(View.VISIBLE, mrec.findViewById(R.id.body_divider).getVisibility());

        recorder.seen.clear();
        // An error response with code 4002 reaches the listener as loadError 4002.
        AdFolder.write(temp.getRoot(), "advert/native.json", "{\"code\":4002,\"msg\":\"no fill\"}");
        showContainer(AdType.BANNER);
        assertEquals(List.of("loadError 4002"), recorder.seen);
        // The constructor rejects NATIVE; if it returned, the AssertionError would fail the test.
        try {
            new AdContainerView(activity, "7", AdType.NATIVE);
            throw new AssertionError("NATIVE accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void shownClickedAndRefreshReachTheHostListener() throws Exception {
        // Inserts an impression URL and an impression rule (rate 0.5, day frequency) before the
        // "crt" key of the served ad.
        AdFolder.write(temp.getRoot(), "advert/native.json", AdFolder.nativeAd("3", AdFolder.IMAGE).replace("\"crt\"", "\"impression\":[\"${server}/track/imp\"],"
                + "\"impressionRules\":[{\"urls\":[\"${server}/track/rule\"],\"impMinRate\":0.5,\"frequency\":[\"day\"]}],\"crt\""));
        AdContainerView banner = showContainer(AdType.BANNER);
        // shown arrives only after the window is made visible, not when the ad is loaded.
        makeVisible();
        assertEquals(List.of("loaded", "shown"), recorder.seen);
        AdSdkBaseTest.await(() -> server.hits("/track/imp").size() == 1);
        banner.findViewById(R.id.btn_action).performClick();
        // The action button reports clicked as the third event and opens the landing page.
        assertEquals("clicked", recorder.seen.get(2));
        assertEquals(server.url() + "/landing", shadowOf(activity).getNextStartedActivity().getDataString());

        // Thirty seconds of main-looper time trigger a refresh: a second native request and a
        // fourth event, loaded.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(30));
        AdSdkBaseTest.await(() -> recorder.seen.size() == 4);
        assertEquals("loaded", recorder.seen.get(3));
        assertEquals(2, server.hits("/advert/native").size());
        AdSdkBaseTest.await(() -> server.hits("/track/rule").size() == 1);
        // After the refresh the rule URL is requested once, while the plain impression URL stays
        // at one request.
        assertEquals(1, server.hits("/track/imp").size());
    }

    @Test
    public void nativeAdGivesItsTextsAndIsReadyOnceItsMediaIsCached() throws Exception {
        serveNative("5", AdFolder.VIDEO);
        NativeAd ad = new NativeAd("7");
        ad.setListener(recorder);
        ad.loadAd();
        // loaded comes first and ready follows once the video is cached, so two events are
        // awaited.
        AdSdkBaseTest.await(() -> recorder.seen.size() == 2);
        assertEquals(List.of("loaded", "ready"), recorder.seen);
        assertEquals("Big Title", ad.getTitle());
        assertEquals("Body text", ad.getDescription());
        assertEquals("Install", ad.getCallToAction());
        assertEquals("AD", ad.getTag());

        recorder.seen.clear();
        // none.mp4 is not served, so loaded still fires but the media step then ends with
        // loadError 5101.
        serveNative("5", AdFolder.VIDEO.replace("v.mp4", "none.mp4"));
        NativeAd missing = new NativeAd("8");
        missing.setListener(recorder);
        missing.loadAd();
        AdSdkBaseTest.await(() -> recorder.seen.size() == 2);
        assertEquals(List.of("loaded", "loadError 5101"), recorder.seen);
    }

    @Test
    public void videoPlaysACachedFileToTheEndTogglesMuteAndReportsAFailedDownload() throws Exception {
        String url = server.url() + "/media/v.mp4";
        // Downloads straight through the downloader with no callback; the test polls the cache
        // instead.
        AdvertDownloader.getInstance().downloadSspAdvert(activity, url, null);
        AdSdkBaseTest.await(() -> AssetCache.getInstance(activity).getCachedFile(url) != null);
        File cached = AssetCache.getInstance(activity).getCachedFile(url);
        // Registers the cached file with ShadowMediaPlayer as 1000 ms long with no preparation
        // delay, so playback can end inside looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(cached).toString()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AdAsset.AdAssetVideo asset = new AdAsset.AdAssetVideo();
        asset.url = url;
        List<String> events = new ArrayList<>();
        AdVideoView.VideoEventListener listener = new AdVideoView.VideoEventListener() {
            @Override
            public void onCompleted() {
                events.add("completed");
            }

            @Override
            public void onFirstFrame() {
                events.add("firstFrame");
            }

            @Override
            public void onError() {
                events.add("error");
            }
        };
        AdVideoView video = new AdVideoView(activity, asset, null, null, url);
        // The listener is set on the field directly before playback starts, so no event is missed.
        video.eventListener = listener;
        activity.setContentView(video);
        // Called by hand with a new texture of 320 by 180, which is what starts playback here.
        video.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        // Two seconds covers the 1000 ms clip, so completion is reported during this idle.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(events.toString(), events.contains("completed"));
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_completion).getVisibility());

        ImageView sound = video.findViewById(R.id.soundswitch_icon);
        // The first tap switches the icon to mute off and the second switches it back to mute on.
        sound.performClick();
        assertEquals(R.mipmap.adfly_ic_nativead_mute_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
        sound.performClick();
        assertEquals(R.mipmap.adfly_ic_nativead_mute_on, shadowOf(sound.getDrawable()).getCreatedFromResId());

        // A media URL the server does not have: this view reports error instead of completing.
        asset.url = server.url() + "/media/none.mp4";
        AdVideoView broken = new AdVideoView(activity, asset, null, null, asset.url);
        broken.eventListener = listener;
        broken.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        AdSdkBaseTest.await(() -> events.contains("error"));
    }

    @Test
    public void imagesShowInTheMediaView() throws Exception {
        serveNative("3", AdFolder.IMAGE);
        MediaView media = showContainer(AdType.MREC).findViewById(R.id.mediaview);
        // With one image, the media view's first child is a NativeAdImageView whose drawable
        // arrives asynchronously.
        NativeAdImageView image = (NativeAdImageView) media.getChildAt(0);
        AdSdkBaseTest.await(() -> image.getDrawable() != null);

        recorder.seen.clear();
        // Type "2" with three images is laid out as a NativeAdLayout row with one child per image.
        serveNative("2", AdFolder.THREE_IMAGES);
        media = showContainer(AdType.MREC).findViewById(R.id.mediaview);
        NativeAdLayout row = (NativeAdLayout) media.getChildAt(0);
        assertEquals(3, row.getChildCount());
        // Waits on the last image, then checks the first, which is expected to be set by then.
        AdSdkBaseTest.await(() -> ((ImageView) row.getChildAt(2)).getDrawable() != null);
        assertNotNull(((ImageView) row.getChildAt(0)).getDrawable());
    }
}
