/*
 * Show-result tracking event for rewarded video ads. Gson serializes it as the widget id plus a
 * nested result holding the success flag, error code, message and duration.
 */
package ads.core;

import com.google.gson.annotations.SerializedName;

public class RewardVideoShow extends TrackingEvent {

    @SerializedName("wid")
    public String widgetId;

    @SerializedName("result")
    public ShowResult result;

    public static class ShowResult{
        @SerializedName("success")
        public boolean success;

        @SerializedName("error")
        public int error;

        @SerializedName("msg")
        public String message;

        @SerializedName("duration")
        public float duration; //秒


        /**
         * Leaves every field at its Java default: false, 0, null and 0.0.
         */
        public ShowResult(){}

        public ShowResult(boolean success, int error, String message, long duration){
            this.success = success;
            this.error = error;
            this.message = message;
            // Divides the millisecond argument by 1000.0, so a duration of 1500 is stored as 1.5.
            this.duration = (float )(duration/1000.0);
        }


    }

    public RewardVideoShow(String widgetId,ShowResult result){
        this.widgetId = widgetId;
        this.result = result;
    }
    @Override
    public String getEventName() {
        return "rewardVideoShow";
    }

    @Override
    public String getModuleName() {
        return "adflysdk_rewarded_video";
    }

}
