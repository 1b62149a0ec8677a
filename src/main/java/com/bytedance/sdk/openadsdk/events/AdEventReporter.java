/*
 * Builds analytics events for an ad and hands them to AdEventBuilder for sending. The public
 * report and send methods turn their arguments into a JSONObject extra, usually nesting a map or
 * object as a serialized string under one key. Most then funnel into sendEvent or
 * sendEventWithData, which add the ad's ext info and track info and call the builder with the ad's
 * value, log extra and meta. The work goes through submitTask, which runs it on the TaskExecutor
 * pool or inline, depending on NetworkUtils.shouldRunAsync. Most methods read the clock before
 * submitting, so an event carries the call time rather than the run time. Some paths also fire
 * tracking URLs when a token exists, or record the ad with AdActionHandler.
 */
package com.bytedance.sdk.openadsdk.events;

import android.content.Context;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.base.VideoCodec;
import com.bytedance.JProtect;
import com.bytedance.sdk.component.adexpress.widget.DynamicUnlockView;
import com.bytedance.sdk.openadsdk.AdSlot;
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
import com.bytedance.sdk.openadsdk.events.listener.AdEventListener;
import com.bytedance.sdk.openadsdk.events.tracking.TrackingReporter;
import com.bytedance.sdk.openadsdk.tracker.TrackUrlBuilder;
import com.bytedance.sdk.openadsdk.utils.AdResult;
import com.bytedance.sdk.openadsdk.utils.CachedAdStore;
import com.bytedance.sdk.openadsdk.utils.DeviceUtils;
import com.bytedance.sdk.openadsdk.utils.NetworkUtils;

import sdk.base.core.common.domain.api.labels.LabelCodec;
import sdk.base.core.common.domain.api.strings.NameCodec;
import sdk.base.core.common.format.keys.KeyCodec;
import sdk.base.core.common.format.text.TextCodec;
import sdk.base.core.common.helper.base.BaseCodec;
import sdk.base.core.common.helper.data.DataCodec;
import sdk.base.core.common.helper.data.DataKeyCodec;
import sdk.base.core.common.helper.event.EventCodec;
import sdk.base.core.common.thread.TaskExecutor;
import sdk.base.core.common.thread.ThreadTask;

import app.util.Logger;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless utility: every member is static and no fields are kept, so calls from different
 * threads share nothing here beyond the external stores and handlers they call.
 */
public class AdEventReporter {

    /**
     * Thin alias for sendEvent; the second string becomes the builder label and the first its tag,
     * with no extra payload beyond ext and track info.
     */
    public static void reportEvent(long eventCreateTimestamp, Context context, AdInfo adInfo, String eventType,
                                   String requestId) {
        sendEvent(eventCreateTimestamp, context, adInfo, eventType, requestId);
    }

    /**
     * Alias for sendEventWithData; jsonObject is modified in place by that method, so callers
     * should not reuse it expecting it unchanged.
     */
    public static void reportEventWithExtra(long eventCreateTimestamp, Context context, AdInfo adInfo, String tag,
                                            String eventType, JSONObject jsonObject) {
        sendEventWithData(eventCreateTimestamp, context, adInfo, tag, eventType, jsonObject);
    }

    /**
     * Unlike most methods here, this one sends on the calling thread without submitTask, and
     * passes the ad's ext info to the builder's own extInfo slot instead of merging it into
     * extraData. adEventListener is forwarded to send, and may be null, as the cached-event and
     * map paths pass it.
     */
    public static void reportEventWithCallback(long eventCreateTimestamp, AdInfo adInfo, String logTag, String eventType,
                                               JSONObject extraData, EventCallback dataGetter,
                                               AdEventListener adEventListener) {
        if (adInfo == null) {
            return;
        }
        new AdEventBuilder.Builder(eventCreateTimestamp)
                .value(adInfo.getEventValue())
                .meta(adInfo.getEventMeta())
                .extInfo(adInfo.getExtInfo())
                .logExtra(adInfo.getLogExtra())
                .tag(logTag)
                .label(eventType)
                .extra(extraData)
                .send(adEventListener);
    }

    /**
     * Uses a fixed tag from TextCodec and delegates, so the event carries the same nested data
     * block as reportEventWithEmptyData.
     */
    public static void reportDefaultEvent(Context context, AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }

        String logTag = TextCodec.decode("");
        reportEventWithEmptyData(context, adInfo, logTag);
    }

    /**
     * Builds a nested data object holding a decoded string and the number 0, wraps it under a
     * single key, and sends it through sendJsonEventOrEmpty. A failure while building is ignored,
     * and the possibly partial object is still sent.
     */
    public static void reportEventWithEmptyData(Context context, AdInfo adInfo, final String tag) {
        if (adInfo == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.putOpt(TextCodec.decode(""), TextCodec.decode(""));
            data.putOpt(TextCodec.decode(""), 0);
            jsonObject.putOpt(TextCodec.decode(""), data);
        } catch (Exception ignored) {
        }
        sendJsonEventOrEmpty(context, adInfo, tag, TextCodec.decode(""), jsonObject);
    }

    /**
     * Same nested block as reportEventWithEmptyData plus the ad's source type, with the duration
     * stored at the top level of the extra.
     */
    public static void reportDurationEvent(Context context, AdInfo adInfo, String label, long duration) {
        if (adInfo == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.putOpt(TextCodec.decode(""), TextCodec.decode(""));
            data.putOpt(TextCodec.decode(""), 0);
            data.putOpt(TextCodec.decode(""), adInfo.getSourceType());
            jsonObject.putOpt(TextCodec.decode(""), data);
            // Example: duration 750000 ms becomes 600000, while 45000 is kept as is; negative
            // values pass through unchanged because only an upper bound is applied.
            jsonObject.put(TextCodec.decode(""), Math.min(duration, 10 * 60 * 1000)); // 上报时长最大不能超过10分钟
        } catch (Exception ignored) {
        }

        sendJsonEventOrEmpty(context, adInfo, label, TextCodec.decode(""), jsonObject);
        
    }

    /**
     * Everything, including the null check, runs inside the submitted task, so a null adInfo still
     * costs a task submission. The flag is encoded as 1 for true and 2 for false, serialized to a
     * string, and sent with the duration; the event time is taken when the task runs, not when
     * this method is called.
     */
    public static void reportBooleanEvent(final Context context, final AdInfo adInfo, final String label, final long duration,
                                          final boolean booleanVal) {
        submitTask(new ThreadTask(DynamicUnlockView.decode("")) {
            @Override
            public void run() {
                if (adInfo == null) {
                    return;
                }

                JSONObject jsonObject = new JSONObject();
                JSONObject extraObject = new JSONObject();
                try {
                    jsonObject.put(DataCodec.decode(""), booleanVal ? 1 : 2);


                    extraObject.put(NameCodec.decode(""), jsonObject.toString());
                    extraObject.put(NameCodec.decode(""), duration);
                } catch (Throwable throwable) {
                    Logger.logError(throwable.toString());
                }
                reportEventWithExtra(System.currentTimeMillis(), context, adInfo, label,
                        NameCodec.decode(""), extraObject);
            }
        });

    }

    /**
     * Unlike the non-null check on adInfo, which runs at once, the context and settings checks run
     * inside the task. If reporting is disabled in SdkRuntime settings, nothing is sent and the
     * result code is discarded.
     */
    @JProtect
    public static void reportResultEvent(final Context context, final AdInfo adInfo, final String label, final AdResult result) {
        if (adInfo == null) {
            return;
        }

        // The time is captured before submission, so a queued task still reports when the result
        // happened.
        final long currentTimeMillis = System.currentTimeMillis();
        submitTask(new ThreadTask(TextCodec.decode("")) {
            @Override
            public void run() {
                if (context == null) {
                    return;
                }

                if (!SdkRuntime.getSettings().isReportEnabled()) {
                    return;
                }

                String mc;
                
                JSONObject json = new JSONObject();
                // If result is null, the NullPointerException is caught here and the event is
                // still sent with an empty json object.
                try {
                    json.put(DataCodec.decode(""), result.getCode());
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // 按标签选择上报的事件名，未匹配时为空串
                if (label.equals(DataCodec.decode(""))) {
                    mc = DataCodec.decode("");
                } else if (label.equals(DataCodec.decode(""))) {
                    mc = DataCodec.decode("");
                } else if (label.equals(DataCodec.decode(""))) {
                    mc = DataCodec.decode("");
                } else if (label.equals(DataCodec.decode(""))) {
                    mc = DataCodec.decode("");
                } else if (label.equals(DataCodec.decode(""))) {
                    mc = DataCodec.decode("");
                } else if (label.equals(DataCodec.decode(""))) {
                    mc = DataCodec.decode("");
                } else {
                    mc = "";
                }
                reportEventWithExtra(currentTimeMillis, context, adInfo, label, mc, json);
            }
        });
    }

    /**
     * Convenience form that stamps the current time; the argument order matches sendEvent, so tag
     * becomes the builder tag and eventType its label.
     */
    public static void reportEventNow(Context context, AdInfo adInfo, String tag, String eventType) {
        if (adInfo == null) {
            return;
        }
        long eventCreateTimestamp = System.currentTimeMillis();
        sendEvent(eventCreateTimestamp, context, adInfo, tag, eventType);
    }

    /**
     * eventType is passed as the builder tag and tag as its label, matching sendEventWithData's
     * parameter order. reportType and channel sit at the top level of the extra, while dateMap
     * entries go into an inner object that is sent as a string.
     */
    public static void reportCountedEvent(Context context, AdInfo adInfo, String eventType, String tag, long reportType,
                                          int channel, Map<String, Object> dateMap, EventCallback customDataGetter) {
        if (adInfo == null) {
            return;
        }

        JSONObject extraObject = new JSONObject();
        JSONObject jsonObject = new JSONObject();

        try {
            extraObject.put(KeyCodec.decode(""), reportType);
            extraObject.put(KeyCodec.decode(""), channel);

            // A null dateMap simply leaves the inner object empty; the entries are copied in
            // iteration order, so a later duplicate key overwrites an earlier one.
            if (dateMap != null) {
                for (Map.Entry<String, Object> entry : dateMap.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
            // The callback may add or overwrite fields only for the two tags checked here; for any
            // other tag customDataGetter is ignored even if non-null.
            if ((KeyCodec.decode("").equals(tag) || TextCodec.decode("").equals(tag))
                    && customDataGetter != null) {
                customDataGetter.fillData(jsonObject);
            }
            extraObject.put(TextCodec.decode(""), jsonObject.toString());
        } catch (Throwable ignored) {
        }
        sendEventWithData(System.currentTimeMillis(), context, adInfo, eventType, tag, extraObject);
    }

    /**
     * Sends nothing when context or dataObj is null; dataObj is sent as a serialized string next
     * to reportType rather than as a nested object.
     */
    public static void reportTimedEvent(Context context, AdInfo adInfo, String logTag, String eventType, long reportType,
                                        JSONObject dataObj) {
        if (adInfo == null) {
            return;
        }
        if (context == null || adInfo == null || dataObj == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(BaseCodec.decode(""), reportType);
            jsonObject.put(BaseCodec.decode(""), dataObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendEventWithData(System.currentTimeMillis(), context, adInfo, logTag, eventType, jsonObject);
    }

    /**
     * Like reportCountedEvent, eventType becomes the builder tag and tag its label. A null map
     * still sends an event whose payload is an empty object serialized as a string.
     */
    public static void reportMapEvent(Context context, AdInfo adInfo, String eventType, String tag,
                                      Map<String, Object> merged) {
        if (adInfo == null) {
            return;
        }

        JSONObject extraObject = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            if (merged != null) {
                for (Map.Entry<String, Object> entry : merged.entrySet()) {
                    extraObject.put(entry.getKey(), entry.getValue());
                }
            }
            jsonObject.put(BaseCodec.decode(""), extraObject.toString());
        } catch (Throwable e) {
            Logger.logError(e.toString());
        }
        sendEventWithData(System.currentTimeMillis(), context, adInfo, eventType, tag, jsonObject);
    }

    /**
     * With dataObj present, it is sent as a string under one key; without it, a plain event with
     * only ext and track info is sent instead, so a caller always gets one event per call.
     */
    public static void reportJsonEvent(Context context, AdInfo adInfo, String tag, String eventType, JSONObject dataObj) {
        if (adInfo == null) {
            return;
        }
        if (dataObj != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(KeyCodec.decode(""), dataObj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendEventWithData(System.currentTimeMillis(), context, adInfo, tag, eventType, jsonObject);
        } else {

            sendEvent(System.currentTimeMillis(), context, adInfo, tag, eventType);
        }

        // This check runs on the calling thread right after submission, so AdActionHandler may
        // record the ad before the submitted send has run.
        if (DynamicUnlockView.decode("").equals(eventType)) {
            AdActionHandler.recordEvent(adInfo);
        }
    }

    /**
     * Returns without sending when context or dataObj is null; otherwise dataObj is sent as a
     * string together with the raw duration, which is not capped here as it is in
     * reportDurationEvent.
     */
    public static void reportJsonEventWithDuration(Context context, AdInfo adInfo, String tag, String eventType,
                                                   JSONObject dataObj, long duration) {
        if (adInfo == null) {
            return;
        }
        if (context == null || adInfo == null || dataObj == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(BaseCodec.decode(""), dataObj.toString());
            jsonObject.put(BaseCodec.decode(""), duration);
        } catch (Throwable ignored) {
        }
        sendEventWithData(System.currentTimeMillis(), context, adInfo, tag, eventType, jsonObject);
    }

    /**
     * Records the show with AdActionHandler, builds a payload with the info map, source type,
     * subtype, ext info, the ad's age and track info, adds price fields, and then sends it. After
     * sending, the show tracking URL is fired if the ad is not yet marked as show-tracked, and
     * ShowNotifier is notified last, whether or not building the payload failed.
     */
    @JProtect
    public static void reportPriceEvent(Context context, final AdInfo adInfo, final String tag, final Map<String, Object> infoMap,
                                        final Double userPrice) {
        if (adInfo == null) {
            return;
        }
        // Captured before submission so the reported time reflects when the show was reported, not
        // when the pool got to it.
        final long currentTimeMillis = System.currentTimeMillis();
        submitTask(new ThreadTask(KeyCodec.decode("")) {
            @Override
            public void run() {
                JSONObject jsonObject = null;
                try {
                    AdActionHandler.recordShow(adInfo);
                    jsonObject = new JSONObject();
                    JSONObject infoObject = new JSONObject();
                    if (infoMap != null) {
                        for (Map.Entry<String, Object> entry : infoMap.entrySet()) {
                            infoObject.put(entry.getKey(), entry.getValue());
                        }
                    }

                    // These two entries are written after the map entries, so they overwrite any
                    // map entries with the same keys.
                    infoObject.put(LabelCodec.decode(""), adInfo.getSourceType());
                    infoObject.put(LabelCodec.decode(""), adInfo.getSubType());
                    jsonObject.put(LabelCodec.decode(""), infoObject.toString());
                    jsonObject.putOpt(LabelCodec.decode(""), adInfo.getExtInfo());
                    // Age in whole seconds: for example, with a clock of 1000050 s and a create
                    // time of 1000000 s the value is 50.0; a create time in the future gives a
                    // negative difference that the next line clamps to 0.
                    float allTime = (float) (System.currentTimeMillis() / 1000 - adInfo.getCreateTimeSeconds());
                    jsonObject.putOpt(LabelCodec.decode(""), allTime > 0.0F ? allTime : 0.0F);
                    jsonObject.putOpt(LabelCodec.decode(""), adInfo.getTrackInfo());
                    String priceStr = adInfo.getPriceText();
                    if (!TextUtils.isEmpty(priceStr)) {
                        if (!TextUtils.isEmpty(priceStr)) {
                            try {
                                float bidMoney = Float.parseFloat(priceStr);

                                // The price string is scaled by 100000 and rounded: "0.0125"
                                // becomes 1250. An unparsable string makes the catch below write 0
                                // under the same key instead.
                                int realPrice = Math.round(bidMoney * 100000.0F);
                                jsonObject.put(LabelCodec.decode(""), realPrice);
                            } catch (Throwable throwable) {
                                jsonObject.put(LabelCodec.decode(""), 0);
                                throwable.printStackTrace();
                            }
                        }
                    }
                    if (adInfo.getExtraMap() != null) {
                        try {
                            Object isWinObj = adInfo.getExtraMap().get(LabelCodec.decode(""));
                            // The win flag is read from the extra map and parsed as an integer.
                            // Only the value 2 adds a price here, preferring userPrice over the
                            // cost price stored in the map; for example, a userPrice of 1.5 gives
                            // 150000. Any parse error is ignored and leaves the payload without
                            // this field.
                            if (isWinObj != null && Integer.parseInt(isWinObj.toString()) == 2) {
                                if (userPrice != null) {
                                    jsonObject.put(LabelCodec.decode(""), Math.round(userPrice * 100000.0));
                                } else {
                                    Object costPrice = adInfo.getExtraMap().get(LabelCodec.decode(""));
                                    if (costPrice != null) {
                                        jsonObject.put(LabelCodec.decode(""),
                                                Math.round(Double.parseDouble(costPrice.toString()) * 100000.0));
                                    }
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    AdShowTracker.track(adInfo, tag);
                } catch (JSONException ignored) {
                }
                // This send runs even when a JSONException cut the building short, in which case
                // the extra holds whatever had been added before the failure.
                new AdEventBuilder.Builder(currentTimeMillis)
                        .tag(tag)
                        .label(LabelCodec.decode(""))
                        .value(adInfo.getEventValue())
                        .logExtra(adInfo.getLogExtra())
                        .extra(jsonObject)
                        .meta(adInfo.getEventMeta())
                        .send(null);
                // checkAndSendAdSlot only fires when TokenProvider returns a non-empty token, so
                // the show tracking URL also depends on that token.
                if (!adInfo.isShowTracked()){
                    checkAndSendAdSlot(adInfo);
                }
                ShowNotifier.notifyShown();
            }
        });
    }

    /**
     * Pure delegation to EventRecorder; nothing is sent through AdEventBuilder here.
     */
    public static void reportCacheEvent(Context context, String creativeId, long cacheTime) {
        EventRecorder.record(context, creativeId, cacheTime);
    }

    /**
     * The click creative info, when present, is serialized with the click area flag, an interact
     * type, the extMap entries and the source type, all nested as a string. Ext info, the ad's age
     * and track info are then added at the top level. After sending, a logName matching a decoded
     * name fires the event tracking URL when a token is present, and a matching name records the
     * ad with AdActionHandler.
     */
    @JProtect
    public static void reportRenderEvent(Context context, final String logName, final AdInfo adInfo, final ClickCreativeInfo clickCreativeInfo,
                                         final String tag, final boolean clickArea, final Map<String, Object> extMap,
                                         final int interact_type) {
        final long currentTimeMillis = System.currentTimeMillis();
        submitTask(new ThreadTask(DynamicUnlockView.decode("")) {
            @Override
            public void run() {
                if (adInfo == null) {
                    return;
                }
                if (context == null) {
                    SdkRuntime.getContext();
                }
                JSONObject extJson = new JSONObject();
                try {
                    if (clickCreativeInfo != null) {
                        JSONObject clickCreativeInfoJson = clickCreativeInfo.toJson();
                        clickCreativeInfoJson.put(KeyCodec.decode(""), clickArea);
                        // Only interact types 1 and 2 are written; 0, 3 or negative values leave
                        // the key out entirely.
                        if (interact_type >= 1 && interact_type <= 2) {
                            clickCreativeInfoJson.put(KeyCodec.decode(""), interact_type);
                        }
                        // Map entries are applied after the click area and interact type, so a key
                        // in extMap with the same name overwrites those, while the source type
                        // written next overwrites any map entry with its key.
                        if (extMap != null) {
                            for (Map.Entry<String, Object> entry : extMap.entrySet()) {
                                clickCreativeInfoJson.put(entry.getKey(), entry.getValue());
                            }
                        }
                        clickCreativeInfoJson.put(KeyCodec.decode(""), adInfo.getSourceType());
                        extJson.put(KeyCodec.decode(""), clickCreativeInfoJson.toString());
                    }
                    extJson.putOpt(VideoCodec.decode(""), adInfo.getExtInfo());
                    float allTime = (float) (System.currentTimeMillis() / 1000 - adInfo.getCreateTimeSeconds());
                    extJson.putOpt(VideoCodec.decode(""), allTime > 0.0F ? allTime : 0.0F);
                    extJson.putOpt(VideoCodec.decode(""), adInfo.getTrackInfo());
                } catch (JSONException ignored) {
                }
                new AdEventBuilder.Builder(currentTimeMillis).tag(tag).label(logName).value(adInfo.getEventValue())
                        .logExtra(adInfo.getLogExtra()).extra(extJson).meta(adInfo.getEventMeta())
                        .send(null);
                if (!TextUtils.isEmpty(TokenProvider.getToken(SdkRuntime.getContext())) && VideoCodec.decode("").equals(logName)) {
                    TrackingReporter.send(TrackUrlBuilder.build(adInfo.getEventTrackData(), true));
                }

                if (VideoCodec.decode("").equals(logName)) {
                    AdActionHandler.recordEvent(adInfo);
                }
            }
        });

    }

    /**
     * A null slot reports with an empty id, and a slot carrying a bid adm string reports nothing.
     * Every other slot reports its code id through reportCachedEvent, which still depends on a
     * fresh cached ad being stored.
     */
    public static void reportSlotEvent(AdSlot adSlot) {
        String adId;
        if (adSlot == null) {
            adId = "";
        } else {
            if (!TextUtils.isEmpty(adSlot.getBidAdm())) {
                return;
            } else {
                adId = adSlot.getCodeId();
            }
        }
        reportCachedEvent(adId);
    }

    public static void reportNothing(AdInfo adInfo) {
    }

    /**
     * Sends the current wall-clock time, nested in an inner object serialized as a string; the
     * context always comes from SdkRuntime.
     */
    public static void reportTimestampEvent(final AdInfo adInfo, final String tag) {
        if (adInfo == null) {
            return;
        }
        JSONObject creativeDataObject = new JSONObject();
        JSONObject biddingExtraObj = new JSONObject();
        try {
            biddingExtraObj.put(NameCodec.decode(""), System.currentTimeMillis());
            creativeDataObject.put(NameCodec.decode(""), biddingExtraObj.toString());
        } catch (Exception ignored) {
        }

        sendEventWithData(System.currentTimeMillis(), SdkRuntime.getContext(), adInfo, tag, NameCodec.decode(""), creativeDataObject);
    }

    /**
     * Sends one numeric value under a fixed key, using the SdkRuntime context and a label from
     * TextCodec.
     */
    public static void reportLongValueEvent(AdInfo adInfo, String bizTag, long eventValue) {
        if (adInfo == null) {
            return;
        }
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put(TextCodec.decode(""), eventValue);
        } catch (Exception ignored) {
        }
        sendEventWithData(System.currentTimeMillis(), SdkRuntime.getContext(), adInfo, bizTag, TextCodec.decode(""),
                dataObject);
    }

    /**
     * The time is captured before submission. The extMap entries are serialized into a string
     * under one key, and the event goes out through reportEventWithCallback on the worker thread,
     * with a fixed log tag and the given tag as the label.
     */
    public static void reportMapWithTimestamp(final AdInfo adInfo, final String tag, final long duration, final Map<String, Object> extMap) {
        if (adInfo == null) {
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();

        submitTask(new ThreadTask(NameCodec.decode("")) {
            @Override
            public void run() {
                JSONObject dataObj = new JSONObject();
                try {
                    // -1 表示不上报时长
                    if (duration != -1L) {
                        dataObj.put(DataKeyCodec.decode(""), duration);
                    }
                    JSONObject extObj = new JSONObject();
                    if (extMap != null) {
                        for (Map.Entry<String, Object> entry : extMap.entrySet()) {
                            extObj.put(entry.getKey(), entry.getValue());
                        }
                    }
                    dataObj.put(DataKeyCodec.decode(""), extObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                reportEventWithCallback(currentTimeMillis, adInfo, DataKeyCodec.decode(""), tag, dataObj, null, null);
            }
        });
    }

    public static void reportStringEvent(AdInfo adInfo, String tag, String label) {
        if (adInfo == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject extraObject = new JSONObject();
        try {
            extraObject.putOpt(TextCodec.decode(""), label);
            jsonObject.putOpt(TextCodec.decode(""), extraObject);
        } catch (JSONException ignored) {
        }

        sendEventWithData(System.currentTimeMillis(), SdkRuntime.getContext(), adInfo, tag, TextCodec.decode(""), jsonObject);
    }

    /**
     * extraData is modified in place: its nested string field is parsed, possibly given device
     * info, and written back as a string, and viewId is stored in it. The builder receives
     * eventStartTime as the value and eventEndTime as the ext value, both as strings, with logTag
     * as the log type and viewId as the tag.
     */
    @JProtect
    public static void reportDetailedEvent(final AdInfo adInfo, final String logTag, final String viewId, final String eventType,
                                           final long eventStartTime, final long eventEndTime, final JSONObject extraData) {
        if (adInfo == null) {
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        submitTask(new ThreadTask(VideoCodec.decode("")) {
            @Override
            public void run() {
                if (extraData != null) {
                    JSONObject ext = new JSONObject();
                    try {
                        // When the nested field is absent, a fresh empty object is used. If the
                        // stored string is not valid JSON, the JSONException skips every later
                        // step in this block, and extraData is sent unchanged.
                        String extStr = extraData.optString(LabelCodec.decode(""), null);
                        if (extStr != null) {
                            ext = new JSONObject(extStr);
                        }
                        if (!LabelCodec.decode("").equals(eventType)) {
                            ext.put(LabelCodec.decode(""), DeviceUtils.getDeviceInfo(SdkRuntime.getContext()).toString());
                        }
                        extraData.put(LabelCodec.decode(""), ext.toString());
                        extraData.put(LabelCodec.decode(""), viewId);
                        if (LabelCodec.decode("").equals(eventType)) {
                            AdActionHandler.recordEvent(adInfo);
                            // For the matching event type, the age is computed from a time string
                            // stored in extraData itself, not from the ad's create time. For
                            // example, a parsed value of 1000000 s against a clock of 1000030 s
                            // gives 30.0, and a negative result is clamped to 0.
                            String know = extraData.optString(LabelCodec.decode(""));
                            float allTime = (float) (System.currentTimeMillis() / 1000 - AdInfo.parseTimeSeconds(know));
                            extraData.putOpt(LabelCodec.decode(""), allTime > 0.0F ? allTime : 0.0F);
                            if (!TextUtils.isEmpty(TokenProvider.getToken(SdkRuntime.getContext())) && (adInfo != null)) {
                                TrackingReporter.send(TrackUrlBuilder.build(adInfo.getEventTrackData(), true));
                            }
                        }
                    } catch (JSONException ignored) {
                    }
                }
                new AdEventBuilder.Builder(currentTimeMillis).logType(logTag).tag(viewId).label(eventType).value(String.valueOf(eventStartTime)).extValue(String.valueOf(eventEndTime)).logExtra(adInfo.getLogExtra()).extra(extraData).meta(adInfo.getEventMeta())
                        .send(null);
                if (Logger.isDebugEnabled()) {
                    Logger.logDebugTagged(LabelCodec.decode(""),
                            LabelCodec.decode(""));
                }
            }
        });


    }

    /**
     * The clock is read before the null check, but only a non-null adInfo leads to a submitted
     * task. A null or empty map sends a plain event; otherwise the map is merged with device info
     * and sent as a string, next to an ending value taken out of the map.
     */
    @JProtect
    public static void reportAsyncMapEvent(final AdInfo adInfo, final String tag, final Map<String, Object> stats_data) {
        final long currentTimeMillis = System.currentTimeMillis();
        if (adInfo == null) {
            return;
        }
        submitTask(new ThreadTask(KeyCodec.decode("")) {
            @Override
            public void run() {
                Context context = SdkRuntime.getContext();
                JSONObject jsonObject = new JSONObject();
                if (stats_data != null && stats_data.size() > 0) {
                    try {
                        JSONObject mergedJsonObject = new JSONObject();
                        // Device info is written first, so a map entry with the same key
                        // overwrites it.
                        mergedJsonObject.put(TextCodec.decode(""), DeviceUtils.getDeviceInfo(context).toString());
                        // remove changes the caller's map, so the ending entry is gone from it
                        // after this task runs; repeating the call with the same map reports 0 the
                        // second time.
                        Object endingObj = stats_data.remove(TextCodec.decode(""));
                        for (Map.Entry<String, Object> entry : stats_data.entrySet()) {
                            mergedJsonObject.put(entry.getKey(), entry.getValue());
                        }

                        // Only a Long is accepted; an Integer or a String ending value is replaced
                        // by 0.
                        if (endingObj instanceof Long) {
                            jsonObject.put(TextCodec.decode(""), endingObj);
                        } else {
                            jsonObject.put(TextCodec.decode(""), 0);
                        }
                        jsonObject.put(TextCodec.decode(""), mergedJsonObject.toString());
                    } catch (Exception ignored) {
                    }
                    reportEventWithExtra(currentTimeMillis, context, adInfo, tag, TextCodec.decode(""),
                            jsonObject);
                } else {
                    reportEvent(currentTimeMillis, context, adInfo, tag, TextCodec.decode(""));
                }
            }
        });

    }

    /**
     * Whether work is queued or run now depends only on NetworkUtils.shouldRunAsync. When it runs
     * inline, the whole event is built and sent before this method returns, and exceptions not
     * caught inside the task reach the caller.
     */
    public static void submitTask(ThreadTask task) {
        if (task == null) {
            return;
        }

        // 需要异步时交给线程池，否则在当前线程直接执行
        if (NetworkUtils.shouldRunAsync()) {
            TaskExecutor.getExecutor().execute(task);
        } else {
            task.run();
        }
    }

    /**
     * Reports the ad stored in CachedAdStore, tagged with the given creative id and the time since
     * it was cached. Every Throwable, including a JSON parse failure of the stored ad, is
     * swallowed, so a broken cache entry yields no event and no error.
     */
    public static void reportCachedEvent(final String creativeId) {
        final long currentTimeMillis = System.currentTimeMillis();
        submitTask(new ThreadTask(NameCodec.decode("")) {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject innerObject = new JSONObject();
                    innerObject.put(KeyCodec.decode(""), creativeId);
                    jsonObject.put(KeyCodec.decode(""), innerObject.toString());

                    long nowTime = System.currentTimeMillis();

                    // Example: an entry cached 300000 ms ago reports 300000. An age of 700000, or
                    // a negative age from a clock change, clears the store and sends nothing, so
                    // stale data is not reported later either.
                    long cacheTime = nowTime - CachedAdStore.getCacheTime();
                    //超过10分钟或时间异常时不上报，并清除缓存
                    if (cacheTime > 600 * 1000 || cacheTime < 0) {
                        CachedAdStore.clear();
                        return;
                    }
                    jsonObject.put(KeyCodec.decode(""), cacheTime);
                    String adObjStr = CachedAdStore.getAdJson();
                    JSONObject adObj = new JSONObject(adObjStr);
                    // AdInfoParser may return null for a stored object it cannot use; then nothing
                    // is sent and, unlike the stale case, the store is kept.
                    AdInfo adInfo = AdInfoParser.parse(adObj);
                    if (adInfo == null) {
                        return;
                    }
                    reportEventWithCallback(currentTimeMillis, adInfo, CachedAdStore.getTag(), KeyCodec.decode(""), jsonObject, null, null);
                } catch (Throwable ignored) {
                }
            }
        });
    }

    /**
     * Sends nothing unless dataGetter is non-null and reports itself enabled. The check runs on
     * the calling thread, so a getter disabled after this point still has its data sent.
     */
    @JProtect
    public static void reportEventIfValid(final String tag, final AdInfo adInfo, final String key, final EventCallback dataGetter) {
        if (adInfo == null || dataGetter == null || !dataGetter.isEnabled()) {
            return;
        }
        final long timestamp = System.currentTimeMillis();
        submitTask(new ThreadTask(BaseCodec.decode("")) {
            @Override
            public void run() {
                JSONObject dataObj = new JSONObject();
                try {
                    dataObj.put(DataCodec.decode(""), tag);
                    // getData is called twice, so a getter that builds fresh data each time may be
                    // asked for it again; a null result leaves only the tag in the payload.
                    if (dataGetter != null && dataGetter.getData() != null) {
                        dataObj.put(DataCodec.decode(""), dataGetter.getData().toString());
                    }
                } catch (Throwable ignored) {
                }
                reportEventWithExtra(timestamp, SdkRuntime.getContext(), adInfo, key, DataCodec.decode(""), dataObj);
            }
        });
    }

    /**
     * Stores the words with the DislikeManager singleton under the given id; no event is sent.
     */
    public static void applyFilterWords(final String id, final List<FilterWord> filterWords) {
        DislikeManager.getInstance().setFilterWords(id, filterWords);
    }

    /**
     * Core send path without a caller payload: the extra holds only the ad's ext info and track
     * info, and putOpt leaves out either one when it is null.
     */
    @JProtect
    public static void sendEvent(final long timestamp, final Context context, final AdInfo adInfo, final String label, final String eventTag) {
        if (adInfo == null) {
            return;
        }
        submitTask(new ThreadTask(NameCodec.decode("")) {
            @Override
            public void run() {

                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.putOpt(KeyCodec.decode(""), adInfo.getExtInfo());
                    jsonObject.putOpt(DynamicUnlockView.decode(""), adInfo.getTrackInfo());
                } catch (JSONException ignored) {
                }

                new AdEventBuilder.Builder(timestamp)
                        .tag(label)
                        .label(eventTag)
                        .value(adInfo.getEventValue())
                        .logExtra(adInfo.getLogExtra())
                        .extra(jsonObject)
                        .meta(adInfo.getEventMeta())
                        .send(null);
            }
        });

    }

    /**
     * Core send path with a caller payload: the ad's ext info and track info are added into
     * message itself, so the caller's object is changed. A null message is only logged at debug
     * level, and the event is still sent with a null extra.
     */
    @JProtect
    public static void sendEventWithData(final long timestamp, final Context context, final AdInfo adInfo, final String tag, final String eventTag, final JSONObject message) {
        if (adInfo == null) {
            return;
        }

        submitTask(new ThreadTask(VideoCodec.decode("")) {
            @Override
            public void run() {
                try {
                    if (message != null) {
                        message.putOpt(DynamicUnlockView.decode(""), adInfo.getExtInfo());
                        message.putOpt(DynamicUnlockView.decode(""), adInfo.getTrackInfo());
                    } else {
                        Logger.logDebugTagged(DynamicUnlockView.decode(""),
                                DynamicUnlockView.decode(""));
                    }
                } catch (JSONException ignored) {
                }

                new AdEventBuilder.Builder(timestamp)
                        .tag(tag)
                        .label(eventTag)
                        .value(adInfo.getEventValue())
                        .logExtra(adInfo.getLogExtra())
                        .extra(message)
                        .meta(adInfo.getEventMeta())
                        .send(null);
            }
        });
    }

    /**
     * adInfo is checked only inside the task. If the ad has no slot, the exception is caught
     * before anything is stored, and the event is sent with an empty extra.
     */
    public static void sendNativeAdType(Context context, AdInfo adInfo, String eventTag) {
        submitTask(new ThreadTask(DynamicUnlockView.decode("")) {
            @Override
            public void run() {
                if (adInfo == null) {
                    return;
                }

                JSONObject extraObject = new JSONObject();
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put(EventCodec.decode(""), adInfo.getAdSlot().getNativeAdType());
                    jsonObject.put(EventCodec.decode(""), adInfo.getSourceType());
                    extraObject.put(EventCodec.decode(""), jsonObject.toString());
                } catch (Throwable throwable) {
                    Logger.logError(throwable.toString());
                }

                reportEventWithExtra(System.currentTimeMillis(), context, adInfo, eventTag, EventCodec.decode(""), extraObject);
            }
        });
    }

    /**
     * Same as reportEventNow; eventTag becomes the builder tag and label its label.
     */
    public static void sendEventNow(Context context, AdInfo adInfo, String eventTag, String label) {
        if (adInfo == null) {
            return;
        }
        sendEvent(System.currentTimeMillis(), context, adInfo, eventTag, label);
    }

    /**
     * A null jsonObject still sends an event, with an empty extra that then gets the ad's ext and
     * track info.
     */
    public static void sendJsonEvent(Context context, AdInfo adInfo, String eventTag, String label, JSONObject jsonObject) {
        if (adInfo == null) {
            return;
        }
        JSONObject extObj = new JSONObject();
        if (jsonObject != null) {
            try {
                extObj.put(DataCodec.decode(""), jsonObject.toString());
            } catch (Exception ignored) {
            }
        }
        sendEventWithData(System.currentTimeMillis(), context, adInfo, eventTag, label, extObj);
    }

    /**
     * Unlike most methods here, jsonObject is nested as an object, not serialized to a string; the
     * duration is sent raw, without the 10 minute cap.
     */
    public static void sendTimedEvent(Context context, AdInfo adInfo, String eventTag, String label, long duration, JSONObject jsonObject) {
        if (adInfo == null) {
            return;
        }
        JSONObject extObj = new JSONObject();
        try {
            extObj.put(VideoCodec.decode(""), duration);
            if (jsonObject != null) {
                extObj.putOpt(VideoCodec.decode(""), jsonObject);
            }
        } catch (Exception ignored) {
        }
        sendEventWithData(System.currentTimeMillis(), context, adInfo, eventTag, label, extObj);
    }

    /**
     * Map entries are serialized to a string under a key from EventCodec; a null map yields an
     * empty object string.
     */
    public static void sendMapEvent(Context context, AdInfo adInfo, String eventTag, String label, Map<String, Object> infoMap) {
        if (adInfo == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        JSONObject extraObject = new JSONObject();
        try {
            if (infoMap != null) {
                for (Map.Entry<String, Object> entry : infoMap.entrySet()) {
                    extraObject.put(entry.getKey(), entry.getValue());
                }
            }
            jsonObject.put(EventCodec.decode(""), extraObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEventWithData(System.currentTimeMillis(), context, adInfo, eventTag, label, jsonObject);
    }

    /**
     * A null dataObj leaves the extra empty, but the event is still sent.
     */
    public static void sendJsonEventOrEmptyPlaceholder(Context context, AdInfo adInfo, String tag, String label, JSONObject dataObj) {
        if (adInfo == null) {
            return;
        }
        JSONObject sendedObj = new JSONObject();
        if (dataObj != null) {
            try {
                sendedObj.put(DataCodec.decode(""), dataObj.toString());
            } catch (Exception ignored) {
            }
        }
        sendEventWithData(System.currentTimeMillis(), context, adInfo, tag, label, sendedObj);
    }

    /**
     * adinfo must be non-null, as its show track data is read without a check. Without a non-empty
     * token, nothing is sent.
     */
    public static void checkAndSendAdSlot(AdInfo adinfo){
        if (!TextUtils.isEmpty(TokenProvider.getToken(SdkRuntime.getContext()))) {
            TrackingReporter.send(TrackUrlBuilder.build(adinfo.getShowTrackData(), true));
        }
    }

    /**
     * Passes -1 as the duration, so the reported event has no duration field.
     */
    public static void sendMapEventNow(AdInfo adInfo, String tag, Map<String, Object> map) {
        if (adInfo == null) {
            return;
        }
        reportMapWithTimestamp(adInfo, tag, -1, map);
    }

    /**
     * Same shape as sendMapEvent, except that the key for the serialized map comes from
     * DataKeyCodec.
     */
    public static void sendFormattedMapEvent(Context context, AdInfo adInfo, String eventTag, String label, Map<String, Object> infoMap) {
        if (adInfo == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        JSONObject extraObject = new JSONObject();
        try {
            if (infoMap != null) {
                for (Map.Entry<String, Object> entry : infoMap.entrySet()) {
                    extraObject.put(entry.getKey(), entry.getValue());
                }
            }
            jsonObject.put(DataKeyCodec.decode(""), extraObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEventWithData(System.currentTimeMillis(), context, adInfo, eventTag, label, jsonObject);
    }

    /**
     * A null jsonObject is replaced by a new empty object, so sendEventWithData never takes its
     * null-message debug branch from this path; a non-null one is passed through and modified
     * there.
     */
    @JProtect
    public static void sendJsonEventOrEmpty(final Context context, final AdInfo adInfo, final String eventTag, final String label, final JSONObject jsonObject) {
        if (adInfo == null) {
            return;
        }

        final JSONObject jObject = (jsonObject == null) ? new JSONObject() : jsonObject;
        final long curTime = System.currentTimeMillis();

        sendEventWithData(curTime, context, adInfo, eventTag, label, jObject);
    }

    /**
     * Same map-to-string shape, with the key from DataCodec; any exception, not only
     * JSONException, is ignored and the event is still sent.
     */
    public static void sendDataEvent(Context context, AdInfo adInfo, String eventTag, String label, Map<String, Object> infoMap) {
        if (adInfo == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject extraObject = new JSONObject();
            if (infoMap != null) {
                for (Map.Entry<String, Object> entry : infoMap.entrySet()) {
                    extraObject.put(entry.getKey(), entry.getValue());
                }
            }

            jsonObject.put(DataCodec.decode(""), extraObject.toString());
        } catch (Exception ignored) {
        }
        sendEventWithData(System.currentTimeMillis(), context, adInfo, eventTag, label, jsonObject);
    }

    /**
     * Same map-to-string shape, with the key from LabelCodec; a JSONException is printed, and the
     * event is sent with whatever was built.
     */
    public static void sendMapEventWithKey(Context context, AdInfo adInfo, String eventTag, String label, Map<String, Object> infoMap) {
        if (adInfo == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject extraObject = new JSONObject();
            if (infoMap != null) {
                for (Map.Entry<String, Object> entry : infoMap.entrySet()) {
                    extraObject.put(entry.getKey(), entry.getValue());
                }
            }

            jsonObject.put(LabelCodec.decode(""), extraObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEventWithData(System.currentTimeMillis(), context, adInfo, eventTag, label, jsonObject);
    }

}
