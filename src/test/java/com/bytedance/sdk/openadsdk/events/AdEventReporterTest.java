/*
 * Robolectric tests of the ad event reporter, checked through static recorders on its
 * collaborators: built events, sent tracking URLs, recorded actions, the show counter, cache times
 * and dislike words. setUp builds one ad with an event value, a log extra and show and click
 * tracking lists. clear empties every recorder and resets the token, the async switch and the
 * cache after each test, so counts start from zero. Tests read the most recent built event through
 * last().
 */
package com.bytedance.sdk.openadsdk.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.core.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.SdkRuntime;
import com.bytedance.sdk.openadsdk.core.ShowNotifier;
import com.bytedance.sdk.openadsdk.core.TokenProvider;
import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import com.bytedance.sdk.openadsdk.core.model.ClickCreativeInfo;
import com.bytedance.sdk.openadsdk.core.record.EventRecorder;
import com.bytedance.sdk.openadsdk.dislike.DislikeManager;
import com.bytedance.sdk.openadsdk.events.tracking.TrackingReporter;
import com.bytedance.sdk.openadsdk.utils.CachedAdStore;
import com.bytedance.sdk.openadsdk.utils.NetworkUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest {
    private Application app;
    private AdInfo ad;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SdkRuntime.context = app;
        ad = new AdInfo();
        ad.eventValue = "ad-1";
        ad.logExtra = "extra-1";
        ad.showTrackData = List.of("https://track.example/show");
        ad.eventTrackData = List.of("https://track.example/click");
    }

    @After
    public void clear() {
        AdEventBuilder.SENT.clear();
        TrackingReporter.SENT.clear();
        AdActionHandler.ACTIONS.clear();
        AdShowTracker.TRACKED.clear();
        ShowNotifier.SHOWN.set(0);
        TokenProvider.token = null;
        // runAsync goes back to false so that later tests send on the calling thread and can
        // assert without waiting.
        NetworkUtils.runAsync = false;
        CachedAdStore.clear();
    }

    /**
     * Most recent built event. If SENT is empty, the index is -1 and the get call throws.
     */
    private static AdEventBuilder.Builder last() {
        return AdEventBuilder.SENT.get(AdEventBuilder.SENT.size() - 1);
    }

    @Test
    public void anEventCarriesTheCallersTagLabelAndPayloadInlineOrOnThePool() throws Exception {
        // The event takes its tag and label from the caller, and its value and log extra from the
        // ad.
        AdEventReporter.sendJsonEvent(app, ad, "level", "win", new JSONObject().put("stars", 3));
        assertEquals(1, AdEventBuilder.SENT.size());
        assertEquals("level", last().tag);
        assertEquals("win", last().label);
        assertEquals("ad-1", last().value);
        assertEquals("extra-1", last().logExtra);

        Map<String, Object> map = new HashMap<>();
        map.put("coins", 5);
        AdEventReporter.sendMapEvent(app, ad, "shop", "buy", map);
        assertEquals("shop", last().tag);
        // The map payload lands in extra, which the test checks by its key name.
        assertTrue(last().extra.toString(), last().extra.toString().contains("coins"));

        // With runAsync on, the send happens off the test thread, so the test polls for up to 5
        // seconds until a third event appears.
        NetworkUtils.runAsync = true;
        AdEventReporter.sendEventNow(app, ad, "async", "done");
        for (int i = 0; i < 500 && AdEventBuilder.SENT.size() < 3; i++) {
            Thread.sleep(10);
        }
        assertEquals("async", last().tag);
        assertEquals("done", last().label);
    }

    @Test
    public void aStatusEventCarriesTheFixedLabel() {
        // A duration event keeps the caller's tag, leaves the label empty and still takes the ad's
        // value.
        AdEventReporter.reportDurationEvent(app, ad, "play_time", 5000);
        assertEquals("play_time", last().tag);
        assertEquals("", last().label);
        assertEquals("ad-1", last().value);
    }

    @Test
    public void aShowIsRecordedTrackedOnceAndNoticed() {
        TokenProvider.token = "token";
        // The ad is reported twice, the second time already marked show-tracked. Both reports
        // record an action, a show track, a notice and an event, but the show URL is sent only
        // once.
        AdEventReporter.reportPriceEvent(app, ad, "feed", null, null);
        ad.showTracked = true;
        AdEventReporter.reportPriceEvent(app, ad, "feed", null, null);
        assertEquals(List.of("show ad-1", "show ad-1"), AdActionHandler.ACTIONS);
        assertEquals(List.of("ad-1 feed", "ad-1 feed"), AdShowTracker.TRACKED);
        assertEquals(List.of("https://track.example/show"), TrackingReporter.SENT);
        assertEquals(2, ShowNotifier.SHOWN.get());
        assertEquals(2, AdEventBuilder.SENT.size());
    }

    @Test
    public void aClickIsRecordedAndTracked() {
        TokenProvider.token = "token";
        // A click report records a click action and sends only the click tracking URL, under the
        // caller's tag.
        AdEventReporter.reportRenderEvent(app, "", ad, new ClickCreativeInfo(), "feed", true, null, 1);
        assertEquals(List.of("click ad-1"), AdActionHandler.ACTIONS);
        assertEquals(List.of("https://track.example/click"), TrackingReporter.SENT);
        assertEquals("feed", last().tag);
    }

    @Test
    public void aCachedAdIsReportedWhileFreshAndClearedWhenOld() {
        AdSlot slot = new AdSlot();
        slot.codeId = "slot-1";
        // A cache one minute old is still fresh, so it is reported with the value parsed from the
        // cached JSON and the stored tag.
        CachedAdStore.cacheTime = System.currentTimeMillis() - 60_000;
        CachedAdStore.adJson = "{\"value\":\"cached-ad\"}";
        CachedAdStore.tag = "cache";
        AdEventReporter.reportSlotEvent(slot);
        assertEquals("cache", last().tag);
        assertEquals("cached-ad", last().value);

        // At eleven minutes the cache is stale: nothing is sent and the cached JSON is cleared.
        CachedAdStore.cacheTime = System.currentTimeMillis() - 11 * 60_000;
        AdEventReporter.reportSlotEvent(slot);
        assertEquals(1, AdEventBuilder.SENT.size());
        assertEquals(null, CachedAdStore.adJson);

        // A slot carrying bid markup sends nothing either.
        slot.bidAdm = "bid";
        AdEventReporter.reportSlotEvent(slot);
        assertEquals(1, AdEventBuilder.SENT.size());

        // A cache event stores its time under the creative id in EventRecorder.
        AdEventReporter.reportCacheEvent(app, "creative-1", 1234L);
        assertEquals(Long.valueOf(1234L), EventRecorder.CACHE_TIMES.get("creative-1"));
    }

    @Test
    public void dislikeWordsAreSetForTheAd() {
        List<FilterWord> words = List.of(new FilterWord("boring"));
        // The word list is stored under the ad id in the DislikeManager singleton.
        AdEventReporter.applyFilterWords("ad-1", words);
        assertEquals(words, DislikeManager.getInstance().words.get("ad-1"));
    }
}
