// Stand-in for the ad SDK around the event reporter (the rest of that SDK cannot be had here):
// the event pipeline's builder; send() is the sink and records each built event.
package com.bytedance.sdk.openadsdk.events;

import com.bytedance.sdk.openadsdk.events.listener.AdEventListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdEventBuilder {
    /** Every event sent, in order. */
    public static final List<Builder> SENT = Collections.synchronizedList(new ArrayList<>());

    public static class Builder {
        public final long createTs;
        public String tag;
        public String label;
        public String value;
        public String extValue;
        public String logType;
        public String logExtra;
        public JSONObject extra;
        public JSONObject meta;
        public JSONObject extInfo;
        public AdEventListener listener;

        public Builder(long createTs) {
            this.createTs = createTs;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder label(String label) {
            this.label = label;
            return this;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        public Builder extValue(String extValue) {
            this.extValue = extValue;
            return this;
        }

        public Builder logType(String logType) {
            this.logType = logType;
            return this;
        }

        public Builder logExtra(String logExtra) {
            this.logExtra = logExtra;
            return this;
        }

        public Builder extra(JSONObject extra) {
            this.extra = extra;
            return this;
        }

        public Builder meta(JSONObject meta) {
            this.meta = meta;
            return this;
        }

        public Builder extInfo(JSONObject extInfo) {
            this.extInfo = extInfo;
            return this;
        }

        public void send(AdEventListener listener) {
            this.listener = listener;
            SENT.add(this);
        }

        @Override
        public String toString() {
            return "event tag=" + tag + " label=" + label + " value=" + value
                    + (extValue == null ? "" : " extValue=" + extValue) + (logType == null ? "" : " logType=" + logType)
                    + " extra=" + extra;
        }
    }
}
