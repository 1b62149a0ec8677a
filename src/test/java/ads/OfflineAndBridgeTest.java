/*
 * Robolectric tests for the offline HTML cache and prefetcher, the per-domain permission levels,
 * the JavaScript bridge that dispatches page requests to annotated handler methods, and a few
 * helpers. serve() starts a local AdServer over a temporary folder and clears the OfflineManager
 * and UrlLevelManager singletons before each test. Every test therefore begins with an empty cache
 * and no granted levels. Pages are changed between reads by rewriting files in the folder, and the
 * server's hit list shows how many requests each step sent.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.text.Editable;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.Attributes;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import ads.core.HtmlTagHandler;
import ads.core.NavigationBarUtils;
import ads.core.OfflineManager;
import ads.core.PrefsHelper;
import ads.core.Prefetcher;
import ads.core.ProcessUtils;
import ads.core.StringUtils;
import ads.core.UrlLevelManager;
import ads.server.AdServer;
import jsbridge.JsBridge;
import jsbridge.JsBridgeMethod;
import jsbridge.JsHandler;
import jsbridge.JsRequestData;
import jsbridge.JsResponse;
import jsbridge.JsonRequestCreator;

@RunWith(RobolectricTestRunner.class)
public class OfflineAndBridgeTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private AdServer server;
    private Application app;

    @Before
    public void serve() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = AdFolder.serve(temp.getRoot());
        OfflineManager.instance = null;
        UrlLevelManager.instance = null;
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Reads the whole stream as UTF-8 and closes it through try-with-resources.
     */
    private static String read(InputStream in) throws Exception {
        try (InputStream page = in) {
            return new String(page.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void pagesAreReadThroughTheCacheAndRevalidated() throws Exception {
        AdFolder.write(temp.getRoot(), "page.html", "<p>one</p>");
        String url = server.url() + "/page.html";
        OfflineManager offline = OfflineManager.getInstance(app);
        assertFalse(offline.hasCache(url));
        assertEquals("<p>one</p>", read(offline.readHtml(url, null, false)));
        assertTrue(offline.hasCache(url));
        // The stored file and its creation time are kept to check later whether the entry was
        // replaced or rewritten.
        File stored = new File(offline.resourceCache.lookup(url).getEntry().getLocalPath());
        long storedAt = offline.resourceCache.lookup(url).getEntry().getCreatedAt();

        assertEquals("<p>one</p>", read(offline.readHtml(url, null, false)));
        // A second read of an unchanged page keeps the same creation time, so the entry was not
        // replaced.
        assertEquals(storedAt, offline.resourceCache.lookup(url).getEntry().getCreatedAt());

        AdFolder.write(temp.getRoot(), "page.html", "<p>two, changed</p>");
        // Once the page changes, the read returns the new text and rewrites the same local file.
        assertEquals("<p>two, changed</p>", read(offline.readHtml(url, null, false)));
        assertEquals("<p>two, changed</p>", new String(java.nio.file.Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8));
        // Three reads make three requests, so every read goes to the server, including the two
        // that found a cached entry.
        assertEquals(3, server.hits("/page.html").size());
    }

    @Test
    public void prefetchStoresThePageAndRefusesASecondAtOnce() throws Exception {
        AdFolder.write(temp.getRoot(), "ad.html", "<p>ad</p>");
        String url = server.url() + "/ad.html";
        List<String> seen = new ArrayList<>();
        // Records "ok " plus the stored path on success and "error" on failure, in call order.
        Prefetcher.Callback callback = new Prefetcher.Callback() {
            @Override
            public void onSuccess(String url, String path) {
                seen.add("ok " + path);
            }

            @Override
            public void onError(String url) {
                seen.add("error");
            }
        };
        OfflineManager offline = OfflineManager.getInstance(app);
        offline.prefetchHtml(url, callback);
        // A second prefetch of the same URL while the first is still running fails at once, before
        // the first one finishes.
        offline.prefetchHtml(url, callback);
        assertEquals(List.of("error"), seen);
        AdSdkBaseTest.await(() -> seen.size() == 2);
        // substring(3) strips the "ok " prefix to get the stored file's path.
        String path = seen.get(1).substring(3);
        assertEquals("<p>ad</p>", new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aLevelGrantedToADomainAllowsItAndNoOtherDomain() throws Exception {
        UrlLevelManager levels = UrlLevelManager.getInstance();
        levels.addUrlLevel("https://m.a.example/x", 4);
        assertTrue(levels.hasVisitPermission("https://m.a.example/y", 4));
        // Granting level 4 for the host does not make a check at level 1 pass there.
        assertFalse(levels.hasVisitPermission("https://m.a.example/y", 1));
        assertFalse(levels.hasVisitPermission("https://other.example/y", 4));
        // For M.a.example it yields the lower-cased host and then its parent domain, in that
        // order.
        assertEquals("[m.a.example, a.example]", java.util.Arrays.toString(StringUtils.getDomains(new java.net.URL("https://M.a.example/x"))));
    }

    /**
     * Methods carrying JsBridgeMethod are found by their name; echo needs permission 4 and fail
     * always throws.
     */
    public static class Handler extends JsHandler {
        @JsBridgeMethod(name = "echo", permission = 4)
        public void echo(JsRequestData request) {
            request.getJsCall().callback(JsResponse.success(request.getParams()));
        }

        @JsBridgeMethod(name = "fail")
        public void fail(JsRequestData request) {
            throw new IllegalStateException("broken");
        }
    }

    @Test
    public void bridgeCallsTheNamedHandlerForAGrantedPage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        WebView webView = new WebView(activity);
        String page = "https://m.a.example/page";
        webView.loadUrl(page);
        JsBridge bridge = new JsBridge(new Handler(), new JsonRequestCreator());

        // The method name fills %s; the callback name cb becomes the JavaScript function the
        // answer is sent to.
        String request = "{\"method\":\"%s\",\"params\":{\"a\":1},\"callback\":\"cb\"}";

        // Before any grant, handle returns false and calls cb with ret 20 and the level needed.
        assertFalse(bridge.handle(activity, webView, page, String.format(request, "echo")));
        assertEquals("javascript:cb('{\"ret\":20,\"msg\":\"no permission access method, need: 4\",\"params\":null}')", shadowOf(webView).getLastLoadedUrl());

        UrlLevelManager.getInstance().addUrlLevel(page, 4);
        // Robolectric's WebView takes a javascript: url as its current page; a device keeps the page.
        webView.loadUrl(page);
        // With level 4 granted, handle returns true and echoes the params with ret 0.
        assertTrue(bridge.handle(activity, webView, page, String.format(request, "echo")));
        assertEquals("javascript:cb('{\"ret\":0,\"msg\":\"\",\"params\":{\"a\":1}}')", shadowOf(webView).getLastLoadedUrl());
        webView.loadUrl(page);
        assertFalse(bridge.handle(activity, webView, page, String.format(request, "nope")));
        // An unknown method name answers ret 10.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("\"ret\":10"));
        webView.loadUrl(page);
        assertFalse(bridge.handle(activity, webView, page, String.format(request, "fail")));
        // A handler that throws answers ret 11 instead of letting the exception escape.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("\"ret\":11"));
    }

    @Test
    public void helpersAnswer() {
        List<String> tags = new ArrayList<>();
        // The handler sees the opening and closing of the custom tag; returning false leaves the
        // handling to the default.
        HtmlTagHandler.fromHtml("<p>a<x-tag>b</x-tag></p>", (boolean opening, String tag, Editable output, Attributes attributes) -> {
            tags.add((opening ? "<" : "</") + tag);
            return false;
        });
        assertTrue(tags.toString(), tags.contains("<x-tag") && tags.contains("</x-tag"));

        PrefsHelper.putStringPref(app, "k", "v");
        PrefsHelper.putIntPref(app, "n", 3);
        assertEquals("v", PrefsHelper.getStringPref(app, "k", ""));
        assertEquals(3, PrefsHelper.getIntPref(app, "n", 0));
        assertNotNull(ProcessUtils.getCurrentProcessName());
        assertTrue(ProcessUtils.isMainProcess(app));
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Checks only that the call completes and gives the same answer twice.
        assertEquals(NavigationBarUtils.hasNavigationBar(activity), NavigationBarUtils.hasNavigationBar(activity));
    }
}
