// Stand-in for the ad SDK around the event reporter (the rest of that SDK cannot be had here):
// the ad model; it holds what the caller gives it.
package com.bytedance.sdk.openadsdk.core.model;

import com.bytedance.sdk.openadsdk.AdSlot;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public class AdInfo {
    public String eventValue;
    public JSONObject eventMeta;
    public JSONObject extInfo;
    public String logExtra;
    public int sourceType;
    public int subType;
    public long createTimeSeconds;
    public JSONObject trackInfo;
    public String priceText;
    public Map<String, Object> extraMap;
    public boolean showTracked;
    public List<String> eventTrackData;
    public List<String> showTrackData;
    public AdSlot adSlot;

    /** Seconds from a text, 0 when it is not a number. */
    public static long parseTimeSeconds(String text) {
        try {
            return Long.parseLong(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public String getEventValue() {
        return eventValue;
    }

    public JSONObject getEventMeta() {
        return eventMeta;
    }

    public JSONObject getExtInfo() {
        return extInfo;
    }

    public String getLogExtra() {
        return logExtra;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getSubType() {
        return subType;
    }

    public long getCreateTimeSeconds() {
        return createTimeSeconds;
    }

    public JSONObject getTrackInfo() {
        return trackInfo;
    }

    public String getPriceText() {
        return priceText;
    }

    public Map<String, Object> getExtraMap() {
        return extraMap;
    }

    public boolean isShowTracked() {
        return showTracked;
    }

    public List<String> getEventTrackData() {
        return eventTrackData;
    }

    public List<String> getShowTrackData() {
        return showTrackData;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }
}
