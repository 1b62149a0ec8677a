package ads.core;

import e.h.e.v.c_2;

public class RewardVideoShow extends Event {

    @c_2("wid")
    public String widgetId;

    @c_2("result")
    public ShowResult result;

    /**
     * Outcome of showing a rewarded video.
     */
    public static class ShowResult{
        @c_2("success")
        public boolean success;

        @c_2("error")
        public int error;

        @c_2("msg")
        public String message;

        /**
         * Duration is in seconds.
         */
        @c_2("duration")
        public float duration; //秒


        public ShowResult(){}

        /**
         * Takes duration in milliseconds and converts it to seconds, so 2500 becomes 2.5.
         */
        public ShowResult(boolean success, int error, String message, long duration){
            this.success = success;
            this.error = error;
            this.message = message;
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
    public String getGroup() {
        return "adflysdk_rewarded_video";
    }

}
