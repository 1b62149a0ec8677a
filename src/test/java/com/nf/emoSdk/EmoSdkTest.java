/*
 * Robolectric tests for the EmoSdk adapter. The game sends JSON commands, each naming an
 * executeName, through JniService.customMethod or customMethodByString. The service then shows and
 * hides ads, answers queries with JSON, stores and reports earn tasks, and forwards account calls.
 * Outcomes are checked in three places: a Recorder that wraps the app's own ad listener, the call
 * list the service records, and the messages that the base test's unity helper returns by name.
 */
package com.nf.emoSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nf.ad.AdInfo;
import com.nf.emoSdk.adSource.AdBanner;
import com.nf.jni.JniService;
import com.nf.normal.AppActivity;
import com.nf.service.ActivityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.AppTestBase;
import app.adapters.AdapterManager;
import app.lib.ad.AdListener;

@RunWith(RobolectricTestRunner.class)
public class EmoSdkTest extends AppTestBase {

    /** Records every ad callback and still hands status and reward to the app's own listener. */
    static class Recorder extends AdListener {
        /**
         * This field is set in the constructor, before record() installs the recorder, so it holds
         * the app's original listener.
         */
        final AdListener app = EmoSdkService.GetAdListener();
        final List<String> seen = new ArrayList<>();

        @Override
        public void onAdStatus(AdInfo info) {
            seen.add("status " + info.mType + " " + info.mStatus);
            app.onAdStatus(info);
        }

        @Override
        public void onAdResult(AdInfo info) {
            // Error text is appended only when it is non-empty, as in "result 3 2 it is not
            // ready".
            seen.add("result " + info.mType + " " + info.mStatus + (info.mErrorMessage.isEmpty() ? "" : " " + info.mErrorMessage));
        }

        @Override
        public void onAdEvent(AdInfo info) {
            seen.add("event " + info.adSourceId);
        }

        @Override
        public void onVideoReward(AdInfo info) {
            seen.add("reward " + info.mType + " " + info.mPlaceId);
            app.onVideoReward(info);
        }
    }

    private static Recorder record() {
        Recorder recorder = new Recorder();
        EmoSdkService.SetAdListener(recorder);
        return recorder;
    }

    /**
     * emo sends through the void entry and then idles so posted callbacks can run. ask uses the
     * string entry and returns its JSON answer directly.
     */
    private static void emo(String json) {
        JniService.customMethod("EmoSdk_customMethod", "x", json);
        idle();
    }

    private static String ask(String json) {
        return JniService.customMethodByString("EmoSdk_customMethodByString", "x", json);
    }

    private static String show(int adType, String placeId) {
        return "{\"executeName\":\"showAd\",\"adType\":" + adType + ",\"placeId\":\"" + placeId + "\"}";
    }

    @Test
    public void startRegistersAdLibAndLoadsTheFourSources() {
        start();
        // After start, the AdLib adapter is the EmoSdk service itself. There is one status
        // message, with status 10 and empty error fields, for each of the rewarded, interstitial,
        // banner and interactive units.
        assertSame(EmoSdkService.getInstance(), AdapterManager.getGameAdapter("AdLib"));
        String loaded = unity("AdStatusListen").toString();
        for (String unit : new String[]{"rewarded_1\",\"ecpm\":\"0\",\"mErrorCode\":\"\",\"mErrorMessage\":\"\",\"mNetWorkId\":\"\",\"mStatus\":10,\"mType\":4",
                "interstitial_1\",\"ecpm\":\"0\",\"mErrorCode\":\"\",\"mErrorMessage\":\"\",\"mNetWorkId\":\"\",\"mStatus\":10,\"mType\":3",
                "banner_1\",\"ecpm\":\"0\",\"mErrorCode\":\"\",\"mErrorMessage\":\"\",\"mNetWorkId\":\"\",\"mStatus\":10,\"mType\":2",
                "interactive_1\",\"ecpm\":\"0\",\"mErrorCode\":\"\",\"mErrorMessage\":\"\",\"mNetWorkId\":\"\",\"mStatus\":10,\"mType\":3"}) {
            assertTrue(unit, loaded.contains("\"adUnitId\":\"" + unit));
        }
        // The switch listener has received exactly one message, "1".
        assertEquals(Arrays.asList("1"), unity("EmoSdkSwitchListener"));
    }

    @Test
    public void showAdReportsShowRewardAndCloseForEachType() {
        start();
        Recorder recorder = record();

        emo(show(4, "p"));
        // A type 4 show yields status 8, the reward for place p, status 15 and result 1, in that
        // order. A reward message for rewarded_1 also reaches OnVideoAdReward.
        assertEquals(Arrays.asList("status 4 8", "reward 4 p", "status 4 15", "result 4 1"), recorder.seen);
        assertTrue(unity("OnVideoAdReward").get(0).contains("\"adUnitId\":\"rewarded_1\""));

        recorder.seen.clear();
        emo(show(3, "q"));
        // Type 11 goes to the interactive unit but is reported with type 3, the same as the
        // interstitial, as the last three recorded service calls show.
        emo(show(11, "r"));
        assertEquals(Arrays.asList("status 3 8", "status 3 15", "result 3 1", "status 3 8", "status 3 15", "result 3 1"), recorder.seen);
        assertEquals(Arrays.asList("showRewardAd:rewarded_1", "showInterAd:interstitial_1", "showActiveAd:interactive_1"),
                service().calls.subList(service().calls.size() - 3, service().calls.size()));

        recorder.seen.clear();
        emo(show(3, "again"));
        emo(show(99, "none"));
        // Right after a show, the interstitial is not ready, giving status 2 and a result with
        // error text. Type 99 produces no callback at all, and after 2000 ms the interstitial is
        // ready again.
        assertEquals(Arrays.asList("status 3 2", "result 3 2 it is not ready"), recorder.seen);
        advance(2000);
        assertTrue(ask("{\"executeName\":\"isReadyByAD\",\"adType\":3}").contains("\"valueBool\":true"));
    }

    @Test
    public void bannerShowsInItsContainerAndHides() {
        AppActivity activity = start();
        Recorder recorder = record();
        // mAdMap is keyed by the ad type as a string, and "2" holds the banner.
        AdBanner banner = (AdBanner) EmoSdkService.mAdMap.get("2");

        emo(show(2, "b"));
        ViewGroup nativebg = banner.mAdContainer.findViewById(com.nf.emoSDK.lib.R.id.nativebg);
        assertSame(activity.findViewById(android.R.id.content), banner.mAdContainer.getParent());
        assertEquals(View.VISIBLE, banner.mAdContainer.getVisibility());
        assertSame(banner.adView, nativebg.getChildAt(0));
        // The native background holds the banner view as its first child and is 50 pixels high.
        assertEquals(50, ((FrameLayout.LayoutParams) nativebg.getLayoutParams()).height);
        assertEquals(Arrays.asList("status 2 8", "result 2 1"), recorder.seen);

        recorder.seen.clear();
        // hideAd hides the container and reports only the close status, with no result.
        emo("{\"executeName\":\"hideAd\",\"adType\":2}");
        assertEquals(View.GONE, banner.mAdContainer.getVisibility());
        assertEquals(Arrays.asList("status 2 15"), recorder.seen);

        // With no ad listener set, show and close still run.
        EmoSdkService.mAdListener = null;
        banner.showAd("c");
        assertEquals(View.VISIBLE, banner.mAdContainer.getVisibility());
        banner.closeAd();
        // The container is checked after idle, because closeAd's hide takes effect only once the
        // looper runs.
        idle();
        assertEquals(View.GONE, banner.mAdContainer.getVisibility());
    }

    @Test
    public void queriesAnswerWithTheGamesCallBackName() {
        start();
        // The answer echoes callBackName with code 0, an empty message and success. A rewarded ad
        // is ready from the start, while type 7 is not.
        assertEquals("{\"callBackName\":\"ready\",\"code\":0,\"message\":\"\",\"success\":true,\"valueBool\":true,\"valueDouble\":0.0}",
                ask("{\"executeName\":\"isReadyByAD\",\"adType\":4,\"callBackName\":\"ready\"}"));
        assertTrue(ask("{\"executeName\":\"isReadyByAD\",\"adType\":7}").contains("\"valueBool\":false"));
        assertTrue(ask("{\"executeName\":\"getEmoTestAB\"}").contains("\"valueBool\":true"));
        assertTrue(ask("{\"executeName\":\"nowTaskIsCompleted\"}").contains("\"valueBool\":false"));
        assertTrue(ask("{\"executeName\":\"getAdRealRevenue\",\"adId\":\"rewarded_1\"}").contains("\"valueDouble\":0.0"));

        emo(show(4, "p"));
        emo("{\"executeName\":\"traceEarnTask\",\"eventName\":\"\",\"eventData\":{\"steps\":2}}");
        // After a rewarded show and an earn task, revenue for rewarded_1 reads 1.5, the balance
        // reads 20.0 and the current task counts as completed.
        assertTrue(ask("{\"executeName\":\"getAdRealRevenue\",\"adId\":\"rewarded_1\"}").contains("\"valueDouble\":1.5"));
        assertTrue(ask("{\"executeName\":\"getUserMoney\",\"callBackName\":\"money\"}").contains("\"callBackName\":\"money\""));
        assertTrue(ask("{\"executeName\":\"getUserMoney\"}").contains("\"valueDouble\":20.0"));
        assertTrue(ask("{\"executeName\":\"nowTaskIsCompleted\"}").contains("\"valueBool\":true"));
    }

    @Test
    public void earnTasksAreStoredReportedAndPolled() {
        start();
        Recorder recorder = record();

        // A traceEarnTask command is only stored: it fires no callback and makes no service call.
        emo("{\"executeName\":\"traceEarnTask\",\"eventName\":\"level\",\"eventData\":{\"steps\":5}}");
        assertTrue(recorder.seen.isEmpty());
        assertFalse(service().calls.toString().contains("traceEarnTask"));

        emo("{\"executeName\":\"traceEarnSingleTask\",\"eventName\":\"steps\"}");
        // traceEarnSingleTask reads back steps = 5, fires onTaskFinish and then
        // onUserBalanceChanged, and leaves the balance at 50.
        assertEquals(Integer.valueOf(5), service().tasks.get("steps"));
        assertEquals(Arrays.asList("event onTaskFinish", "event onUserBalanceChanged"), recorder.seen);
        assertEquals(50.0, service().balance, 0);

        emo("{\"executeName\":\"getEarnSwitch\"}");
        // getEarnSwitch sends the switch value again, so the listener now holds two "1" messages,
        // the first of them from start.
        assertEquals(Arrays.asList("1", "1"), unity("EmoSdkSwitchListener"));
    }

    @Test
    public void adRevenueComesBackThroughPlatformCallBack() {
        start();
        emo(show(4, "p"));
        // Each revenue answer arrives on PlatformCallBack with adId, callBackName and revenue: 1.5
        // for the shown rewarded unit and 0.0 for the interactive one, which was never shown.
        emo("{\"executeName\":\"getAdRevenue\",\"adId\":\"rewarded_1\",\"callBackName\":\"rev\"}");
        emo("{\"executeName\":\"getAdRevenue\",\"adId\":\"interactive_1\",\"callBackName\":\"none\"}");
        assertEquals(Arrays.asList(
                "{\"adId\":\"rewarded_1\",\"callBackName\":\"rev\",\"code\":0,\"revenue\":1.5,\"success\":true,\"valueBool\":false,\"valueDouble\":0.0}",
                "{\"adId\":\"interactive_1\",\"callBackName\":\"none\",\"code\":0,\"revenue\":0.0,\"success\":true,\"valueBool\":false,\"valueDouble\":0.0}"),
                unity("PlatformCallBack"));
    }

    @Test
    public void accountCallsReachTheService() {
        start();
        // Each entry is spliced in after executeName, so one loop builds commands both with and
        // without extra fields.
        for (String name : new String[]{"traceEvent\",\"eventName\":\"lv\",\"eventData\":{\"a\":1}", "showWithdraw\"", "login\"",
                "showCustomerService\"", "initData\""}) {
            emo("{\"executeName\":\"" + name + "}");
        }
        assertTrue(service().loggedIn);
        emo("{\"executeName\":\"logout\"}");
        assertFalse(service().loggedIn);
        String calls = service().calls.toString();
        // showWithdraw is recorded with an @main suffix. Across these commands, setPayListener is
        // called exactly twice.
        for (String call : new String[]{"traceEvent:lv{a=1}", "showWithdraw@main", "login", "showCustomerService", "logout"}) {
            assertTrue(call, calls.contains(call));
        }
        assertEquals(2, service().calls.stream().filter("setPayListener"::equals).count());
    }

    @Test
    public void aStopWhileAnAdShowsIsNotBackgroundTime() {
        start();
        // Without idle, the interstitial is still showing, so onStop sets isForeground to -1. Once
        // idle lets the show finish, onStop sets it to 0.
        JniService.customMethod("EmoSdk_customMethod", "x", show(3, "q"));
        assertTrue(EmoSdkService.getInstance().isShowIntOrRv);
        ActivityService.getInstance().onStop();
        assertEquals(-1, ActivityService.getInstance().isForeground);

        idle();
        assertFalse(EmoSdkService.getInstance().isShowIntOrRv);
        ActivityService.getInstance().onStop();
        assertEquals(0, ActivityService.getInstance().isForeground);
    }
}
