package ads.core;

import e.h.e.v.c_2;

/**
 * Reports an interstitial load result for one widget, serialized under "wid" and "result".
 */
public class InterstitialLoadEvent extends SdkEvent {

    @c_2("wid") public String widgetId;
    @c_2("result") public LoadResult result;

    public InterstitialLoadEvent(String widgetId, LoadResult result) {
        this.widgetId = widgetId;
        this.result = result;
    }

    @Override public String getEventName() {
        return "load";
    }

    @Override public String getModuleName() {
        return "adflysdk_interstitial";
    }

    public static class LoadResult {
        @c_2("success")
        public boolean success;
        @c_2("error") public int error;
        @c_2("msg") public String message;
        @c_2("duration") public float duration;

        public LoadResult() {
        }

        /**
         * Stores the duration in seconds; e.g. 1500 ms becomes 1.5.
         */
        public LoadResult(boolean success, int error, String message, long durationMs) {
            this.success = success;
            this.error = error;
            this.message = message;
            this.duration = (float) (durationMs / 1e3); // to second
        }
    }
}
