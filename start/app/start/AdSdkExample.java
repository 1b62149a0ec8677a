package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adfly.sdk.R;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import ads.core.LevelFlags;
import ads.core.OfflineManager;
import ads.core.UrlLevelManager;
import jsbridge.JsBridge;
import jsbridge.JsBridgeMethod;
import jsbridge.JsHandler;
import jsbridge.JsRequestData;
import jsbridge.JsResponse;
import jsbridge.JsonRequestCreator;

import com.adfly.sdk.rewardedvideo.InterstitialShowActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import ads.banner.AdContainerView;
import ads.banner.AdType;
import ads.core.AdInfo;
import ads.core.AdvertDownloader;
import ads.core.ImageLoader;
import ads.core.ImageTarget;
import ads.core.ResponseCallback;
import ads.core.VastAdMeta;
import ads.interstitial.AdRequests;
import ads.interstitial.InterstitialListener;
import ads.interstitial.InterstitialManager;
import ads.sdk.core.common.Ad;
import ads.sdk.core.common.AdError;
import ads.sdk.core.common.AdListener;
import ads.server.AdServer;

/**
 * The ad SDK's example: serves the ads in the folder named on the command line from the stand-in
 * ad server, runs the SDK's jobs on them in Robolectric and prints what the SDK reports.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkExample {
    private final AtomicInteger pending = new AtomicInteger();
    /** Keeps the image's view alive while it loads; the loader holds it only weakly. */
    private ImageView imageView;

    public static void main(String[] args) {
        // The test runs in Robolectric's own class loader, so the folder goes by system property.
        System.setProperty("ads.folder", args[0]);
        System.exit(JUnitCore.runClasses(AdSdkExample.class).wasSuccessful() ? 0 : 1);
    }

    private void started() {
        pending.incrementAndGet();
    }

    private void done(String line) {
        System.out.println(line);
        pending.decrementAndGet();
    }

    /** Runs the main looper until every started job has answered. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 1000 && pending.get() > 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(System.getProperty("ads.folder"));
        AdServer server = new AdServer(folder).serveSdk();
        System.out.println("ad server " + server.url() + " serving " + folder);

        started();
        AdRequests.requestInterstitial("12", new ResponseCallback<AdInfo>() {
            @Override
            public void onSuccess(AdInfo ad) {
                VastAdMeta meta = (VastAdMeta) ad.getAdMeta();
                done("interstitial: trace " + ad.getTraceId() + ", video " + (meta.getVideo() == null ? null : meta.getVideo().getUrl())
                        + ", image " + (meta.getImage() == null ? null : meta.getImage().getUrl()));
                if (meta.getVideo() != null) {
                    download(app, meta.getVideo().getUrl());
                    download(app, meta.getVideo().getUrl());
                }
                if (meta.getImage() != null) {
                    showImage(app, meta.getImage().getUrl());
                }
            }

            @Override
            public void onFailed(int code, String message, String tag) {
                done("interstitial failed: " + code + " " + message);
            }
        });
        settle();
        showInterstitial(app);
        showBanners();
        openPage(app, server.url() + "/page.html");
        for (ShadowLog.LogItem tracked : ShadowLog.getLogsForTag("Analytics")) {
            System.out.println("tracking payload: " + tracked.msg);
        }
        System.out.println("server got: " + server.requests);
        server.stop();
    }

    /** Loads an interstitial through InterstitialManager, then shows, taps and closes its screen. */
    private void showInterstitial(Application app) throws InterruptedException {
        InterstitialManager manager = InterstitialManager.getInstance("12");
        manager.setListener(new InterstitialListener() {
            @Override
            public void onLoaded(Ad ad) {
                done("interstitial loaded");
            }

            @Override
            public void onLoadFailed(Ad ad, AdError error) {
                done("interstitial load failed: " + error.getCode() + " " + error.getMessage());
            }

            @Override
            public void onShown(Ad ad) {
                System.out.println("interstitial shown");
            }

            @Override
            public void onShowFailed(Ad ad, AdError error) {
                System.out.println("interstitial show failed: " + error.getCode() + " " + error.getMessage());
            }

            @Override
            public void onClicked(Ad ad) {
                System.out.println("interstitial clicked");
            }

            @Override
            public void onClosed(Ad ad) {
                System.out.println("interstitial closed");
            }
        });
        started();
        manager.load();
        settle();
        manager.show("example-entry");
        Intent screen = shadowOf(app).getNextStartedActivity();
        if (screen == null) {
            return;
        }
        System.out.println("started " + screen.getComponent().getShortClassName() + " " + screen.getExtras());
        ActivityController<InterstitialShowActivity> activity = Robolectric.buildActivity(InterstitialShowActivity.class, screen).setup();
        activity.get().media.performClick();
        System.out.println("started " + shadowOf(app).getNextStartedActivity());
        activity.get().close.performClick();
        activity.pause().stop().destroy();
        Thread.sleep(200);
    }

    /** Shows a banner and an MREC on an activity, makes them seen, and prints what they render and report. */
    private void showBanners() throws InterruptedException {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(column);
        for (AdType type : new AdType[]{AdType.BANNER, AdType.MREC}) {
            AdContainerView view = new AdContainerView(activity, "7", type);
            column.addView(view);
            view.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    done(type + " loaded: title \"" + text(view, R.id.tv_title) + "\", body \"" + text(view, R.id.tv_body)
                            + "\", button \"" + text(view, R.id.btn_action) + "\""
                            + (type == AdType.MREC ? ", tag \"" + text(view, R.id.tv_tag) + "\"" : ""));
                }

                @Override
                public void onAdLoadError(Ad ad, AdError error) {
                    done(type + " load failed: " + error.getCode() + " " + error.getMessage());
                }

                @Override
                public void onAdShown(Ad ad) {
                    System.out.println(type + " shown");
                }

                @Override
                public void onAdShowError(Ad ad, AdError error) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                    System.out.println(type + " clicked");
                }

                @Override
                public void onAdClosed(Ad ad) {
                }
            });
            started();
            view.loadAd();
            settle();
        }
        // Robolectric keeps the window hidden from views; shown as on a device, then seen for a moment.
        controller.windowFocusChanged(true);
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(), "handleAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        column.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
    }

    /** A bridge handler a host would give its ad pages. */
    public static class PageHandler extends JsHandler {
        @JsBridgeMethod(name = "getSdkInfo", permission = LevelFlags.JS)
        public void getSdkInfo(JsRequestData request) {
            JsonObject info = new JsonObject();
            info.addProperty("sdk", "example");
            info.add("asked", request.getParams());
            request.getJsCall().callback(JsResponse.success(info));
        }
    }

    /** Reads a page twice through the offline cache, then answers one bridge request from it. */
    private void openPage(Application app, String url) throws Exception {
        OfflineManager offline = OfflineManager.getInstance(app);
        for (int i = 1; i <= 2; i++) {
            try (InputStream page = offline.readHtml(url, null, false)) {
                System.out.println("page read " + i + ": " + (page == null ? null : new String(page.readAllBytes(), StandardCharsets.UTF_8).trim())
                        + " (cached: " + offline.hasCache(url) + ")");
            }
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        webView.loadUrl(url);
        UrlLevelManager.getInstance().addUrlLevel(url, LevelFlags.JS);
        new JsBridge(new PageHandler(), new JsonRequestCreator())
                .handle(activity, webView, url, "{\"method\":\"getSdkInfo\",\"params\":{\"page\":1},\"callback\":\"onInfo\"}");
        System.out.println("bridge answered the page: " + shadowOf(webView).getLastLoadedUrl());
    }

    private static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private void download(Application app, String url) {
        started();
        AdvertDownloader.getInstance().downloadSspAdvert(app, url, new AdvertDownloader.DownloadCallback() {
            @Override
            public void onSuccess(String url, String path) {
                done("media " + url + " cached at " + path + " (" + new File(path).length() + " bytes)");
            }

            @Override
            public void onError(String url) {
                done("media " + url + " failed");
            }
        });
    }

    private void showImage(Application app, String url) {
        started();
        ImageView view = new ImageView(app);
        imageView = view;
        ImageLoader.with(app).load(url).listener(new ImageTarget<Drawable>() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onResourceReady(Drawable image) {
                done("image " + url + " shown: " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight() + " on view " + (view.getDrawable() == image));
            }

            @Override
            public void onLoadFailed() {
                done("image " + url + " failed");
            }
        }).into(view);
    }
}
