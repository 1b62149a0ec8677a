package app.start;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.core.AdActionHandler;
import com.bytedance.sdk.openadsdk.core.AdInfoParser;
import com.bytedance.sdk.openadsdk.core.SdkRuntime;
import com.bytedance.sdk.openadsdk.core.ShowNotifier;
import com.bytedance.sdk.openadsdk.core.TokenProvider;
import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import com.bytedance.sdk.openadsdk.core.model.ClickCreativeInfo;
import com.bytedance.sdk.openadsdk.core.record.EventRecorder;
import com.bytedance.sdk.openadsdk.dislike.DislikeManager;
import com.bytedance.sdk.openadsdk.events.AdEventBuilder;
import com.bytedance.sdk.openadsdk.events.AdEventReporter;
import com.bytedance.sdk.openadsdk.events.AdShowTracker;
import com.bytedance.sdk.openadsdk.events.tracking.TrackingReporter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The event reporter's example: reports a few events for the ad given as JSON on the command line
 * and prints what the event sink and the recorders received.
 */
@RunWith(RobolectricTestRunner.class)
public class EventReporterExample {

    public static void main(String[] args) {
        // The test runs in Robolectric's own class loader, so the ad goes by system property.
        System.setProperty("reporter.ad", args[0]);
        System.exit(JUnitCore.runClasses(EventReporterExample.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        SdkRuntime.context = RuntimeEnvironment.getApplication();
        TokenProvider.token = "example-token";
        JSONObject json = new JSONObject(System.getProperty("reporter.ad"));
        AdInfo ad = AdInfoParser.parse(json);
        ad.showTrackData = Arrays.asList("https://track.example/show?ad=" + ad.getEventValue());
        ad.eventTrackData = Arrays.asList("https://track.example/click?ad=" + ad.getEventValue());

        AdEventReporter.sendJsonEvent(SdkRuntime.context, ad, "level", "win", new JSONObject().put("stars", 3));
        AdEventReporter.reportDurationEvent(SdkRuntime.context, ad, "play_time", 4200);
        AdEventReporter.reportPriceEvent(SdkRuntime.context, ad, "feed", null, null);
        AdEventReporter.reportRenderEvent(SdkRuntime.context, "", ad, new ClickCreativeInfo(), "feed", true, null, 1);
        AdEventReporter.reportCacheEvent(SdkRuntime.context, "creative-1", System.currentTimeMillis());
        List<FilterWord> words = Arrays.asList(new FilterWord("seen it"), new FilterWord("not relevant"));
        AdEventReporter.applyFilterWords(ad.getEventValue(), words);

        for (AdEventBuilder.Builder event : AdEventBuilder.SENT) {
            System.out.println("sink: " + event);
        }
        System.out.println("shows and clicks: " + AdActionHandler.ACTIONS);
        System.out.println("show tracker: " + AdShowTracker.TRACKED);
        System.out.println("tracking urls: " + TrackingReporter.SENT);
        System.out.println("shown notices: " + ShowNotifier.SHOWN.get());
        System.out.println("cache times: " + EventRecorder.CACHE_TIMES);
        System.out.println("dislike words: " + DislikeManager.getInstance().words);
    }
}
