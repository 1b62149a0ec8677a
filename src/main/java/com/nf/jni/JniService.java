/*
 * Static entry points the game calls to reach native services. Each call goes either to the
 * GameBridge delegate or out through EventCenter under a string tag that names a receiver. Most
 * methods check getDelegate() for null, then either skip the delegate call or fall back to
 * EventCenter. customMethod(method, param) decodes some JSON parameters itself before forwarding,
 * and onEventCount copies one event into a pooled bundle that it fans out to several analytics
 * tags. The FCM click action is kept in PrefsUtil under "click_action", and payments are routed by
 * pay type.
 */
package com.nf.jni;

import android.app.Activity;

import app.bridge.GameBridge;
import app.event.EventCenter;
import app.host.UnityBaseActivity;
import bi.tracking.BiTracker;
import app.util.AppInfoUtil;
import app.util.KeyTypeUtil;
import sdk.app.util.NotchUtil;
import app.util.PooledBundle;
import app.util.PrefsUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JniService {
    /**
     * Sets the program's bridge to the game as the delegate, with the host activity.
     */
    public static void init(Activity activity) {
        // The new bridge is handed to setDelegate as both receiver and delegate, together with the
        // activity the other calls later reach through GameBridge.mActivity.
        GameBridge bridge = new UnityGameBridge();
        bridge.setDelegate(bridge, activity);
    }

    /**
     * Without a delegate the message is dropped silently, with no EventCenter fallback.
     */
    public static void UnitySendMessage(String objectName, String methodName, String message) {
        if (GameBridge.getDelegate() != null) {
            GameBridge.getDelegate().UnitySendMessage(objectName, methodName, message);
        }
    }

    /**
     * Every method name, known or not, is also forwarded to the delegate after the switch. A
     * JSONException in any branch skips that forwarding too, because the catch wraps the whole
     * body; the exception is reported through logException.
     */
    public static void customMethod(String method, String param) {
        try {
            JSONObject jsonObject;
            switch (method) {
                case "ExitGame":
                    break;
                case "CopyTextToClipboard":
                    // The cast assumes the stored activity is a UnityBaseActivity. Any failure,
                    // such as a wrong type or a null activity, is printed here, so the call still
                    // reaches the delegate forwarding below.
                    try {
                        ((UnityBaseActivity) GameBridge.mActivity).copyToClipboard(param);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "GotoReview":
                    // Integer.parseInt throws NumberFormatException on non-numeric text. The catch
                    // below handles only JSONException, so that exception reaches the caller.
                    EventCenter.post("GooglePlayCore_customMethod", "GotoReview", Integer.parseInt(param));
                    break;
                case "SubmitScore":
                    // param must hold "type_int" and "score_long". A missing key throws
                    // JSONException, which skips the post and the delegate forwarding. Without a
                    // delegate the score is still posted, with leaderboardId left as "".
                    jsonObject = new JSONObject(param);
                    String leaderboardId = "";
                    if (GameBridge.getDelegate() != null) {
                        leaderboardId = GameBridge.getDelegate().getLeaderBoardId(jsonObject.getInt("type_int"));
                    }
                    EventCenter.post("GPGames_customMethod", method, leaderboardId, jsonObject.getLong("score_long"));
                    break;
                case "LocalNotification":
                    jsonObject = new JSONObject(param);
                    String title = jsonObject.getString("title");
                    String content = jsonObject.getString("content");
                    // 激活时间
                    long localTime = jsonObject.getLong("time_long");
                    // Posted under tag "LocalNotification" with method "ShareText", carrying
                    // title, content and the activation time.
                    EventCenter.post("LocalNotification", "ShareText", title, content, localTime);
                    break;
                case "RemoveFCMClickActionValue":
                    // The stored value is overwritten with "", and the call is then also forwarded
                    // to the delegate like every other method.
                    removeFCMClickActionValue();
                    break;
                case "Personal":
                    EventCenter.post("Ohayoo", "Personal", param);
                    break;
                case "RealName":
                    EventCenter.post("Ohayoo", "RealName", param);
                    break;
                case "MoreGame":
                    EventCenter.post("HPMutual", "MoreGame");
                    break;
                case "LogNormal":
                    EventCenter.post("Firebase_Data_Log", "LogNormal", param);
                    break;
                case "LogPerfStart":
                    EventCenter.post("Firebase_Data_Log", "LogPerfStart", param);
                    break;
                case "LogPerfStop":
                    EventCenter.post("Firebase_Data_Log", "LogPerfStop", param);
                    break;
                case "LogExceptionStr":
                    EventCenter.post("Firebase_Data_Log", "LogExceptionStr", param);
                    break;
                case "LeaderboardScores":
                    // leaderboardID stays null unless param is non-empty JSON with "type_int" and
                    // a delegate exists. For example, param "" posts showAllLeaderboards, while
                    // {"type_int":2} with a delegate returning "abc" posts showLeaderboard with
                    // "abc".
                    String leaderboardID = null;
                    if (!KeyTypeUtil.isEmptyString(param)) {
                        jsonObject = new JSONObject(param);
                        if (jsonObject.has("type_int") && GameBridge.getDelegate() != null) {
                            leaderboardID = GameBridge.getDelegate().getLeaderBoardId(jsonObject.getInt("type_int"));
                        }
                    }
                    if (KeyTypeUtil.isEmptyString(leaderboardID)) {
                        EventCenter.post("GPGames_customMethod", method, "showAllLeaderboards");
                    } else {
                        EventCenter.post("GPGames_customMethod", method, "showLeaderboard", leaderboardID);
                    }
                    break;
                default:
                    break;
            }

            // Reached after every case, including the ones handled above, so the delegate sees
            // each method name as well.
            if (GameBridge.getDelegate() != null) {
                GameBridge.getDelegate().customMethod(method, param);
            }
        } catch (JSONException e) {
            logException(e);
        }
    }

    /**
     * The delegate takes priority. EventCenter.postForString answers only when no delegate is set.
     */
    public static String customMethodByString(String tag, String method, String param) {
        return GameBridge.getDelegate() == null ?
                EventCenter.postForString(tag, method, param) :
                GameBridge.getDelegate().customMethodByString(tag, method, param);
    }

    /**
     * Same priority as the String variant, but with no result: the delegate gets the call,
     * otherwise it is posted on EventCenter.
     */
    public static void customMethod(String tag, String method, String param) {
        if (GameBridge.getDelegate() != null) {
            GameBridge.getDelegate().customMethod(tag, method, param);
        } else {
            EventCenter.post(tag, method, param);
        }
    }

    /**
     * The default branch asks the delegate, and stays "" when none is set.
     */
    public static String customMethodByString(String method, String param) {
        String result = "";
        switch (method) {
            case "ExitGame":
                // ExitGame is answered by EventCenter, not by the delegate, and the returned
                // object is turned into text with toString().
                result = EventCenter.postForResult(method, param).toString();
                break;
            case "GetFCMClickActionValue":
                // Returns "" when nothing is stored and also after removeFCMClickActionValue has
                // cleared it.
                result = getFCMClickActionValue();
                break;
            default:
                if (GameBridge.getDelegate() != null) {
                    result = GameBridge.getDelegate().customMethodByString(method, param);
                }
                break;
        }
        return result;
    }

    public static boolean isIphoneX() {
        return NotchUtil.isIphoneX(GameBridge.mActivity);
    }

    public static String getChannel() {
        return AppInfoUtil.channel;
    }

    public static void logException(Throwable e) {
        EventCenter.post("Firebase_Data_Log", "LogException", e);
    }

    /**
     * params must not be null, because isEmpty() is called on it. "" leaves the bundle empty and
     * jsonObject null, and that null is still posted to BytePlusEvent. Values are read with
     * getString, so {"lvl":3} puts key "lvl" with value "3".
     */
    public static void onEventCount(String eventName, String params) throws JSONException {
        PooledBundle bundle = PooledBundle.obtain();
        JSONObject jsonObject = null;
        if (!params.isEmpty()) {
            jsonObject = new JSONObject(params);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.getString(key);
                bundle.put(key, value);
            }
        }
        // 发送事件
        // Firebase事件、
        EventCenter.post("Firebase_onEvent", "LogEvent_NFBundle", eventName, bundle);
        // The same bundle instance is posted to each analytics tag in turn, while BytePlusEvent
        // receives the parsed JSONObject instead.
        EventCenter.post("GameAnalytics", "LogEvent_NFBundle", eventName, bundle);
        EventCenter.post("Umeng_Event", "LogEvent_NFBundle", eventName, bundle);
        EventCenter.post("Appsflyer_customMethod", "LogEvent_NFBundle", eventName, bundle);
        EventCenter.post("Appsflyer_OnEvent", "LogEvent_NFBundle", eventName, bundle);

        EventCenter.post("TalkingData_OnEvent", "LogEvent_NFBundle", eventName, bundle);
        EventCenter.post("BytePlusEvent", "LogEvent_JSON", eventName, jsonObject);
        // A "level_end" event also advances BiTracker, in addition to the normal fan-out.
        if (eventName.equals("level_end")) {
            BiTracker.getInstance().onLevelEnd();
        }
        if (GameBridge.getDelegate() != null) {
            GameBridge.getDelegate().onEventCount(eventName, bundle);
        }
        // Recycled only after every post and the delegate call, since all of them received this
        // same pooled bundle.
        bundle.recycle();
    }

    public static void onEventUserProperty(String key, String value) {
        EventCenter.post("Firebase_setUserProperty", "LogEvent", key, value);
        EventCenter.post("BytePlusEvent", "UserProperty", key, value);
    }

    /**
     * removeFCMClickActionValue writes "" instead of removing the key, so this getter returns ""
     * in both the cleared and the never-set case.
     */
    public static String getFCMClickActionValue() {
        return PrefsUtil.getString("click_action", "");
    }

    public static void removeFCMClickActionValue() {
        PrefsUtil.putString("click_action", "");
    }

    /**
     * payType 1 posts "Pay" and 2 posts "PaySubs", matching buyout and subscription in NFPayData.
     * Any other type is ignored. payId travels as decimal text, so 12 becomes "12".
     */
    public static void toPay(int payId, int payType) {
        if (payType == 1) {
            EventCenter.post("GooglePay_onGooglePayListener", "Pay", payId + "");
        } else {
            if (payType == 2) { // 订阅
                EventCenter.post("GooglePay_onGooglePayListener", "PaySubs", payId + "");
            }
        }
    }

}
