/*
 * Tracking event for a click on a rewarded video, sent under the rewarded-video module. The
 * constructor turns the Expectation into its string for area and copies the remaining arguments;
 * the SerializedName keys are the field names in the payload.
 */
package ads.core;

import com.google.gson.annotations.SerializedName;

/**
 * Tracking event sent when a rewarded video is clicked; the SerializedName keys are what is sent.
 */
public class RewardVideoClickEvent extends TrackingEvent {
    @SerializedName("area")
    public String area;
    @SerializedName("source")
    public String source;
    @SerializedName("seconds")
    public long seconds;
    @SerializedName("cri")
    public String cri;
    @SerializedName("sid")
    public String sid;
    @SerializedName("place")
    public String place;

    public RewardVideoClickEvent(RewardVideoClickEvent.Expectation expectation, String source, long seconds, String cri, String sid) {
        // area holds the enum's string, "expected" or "non-expected", not the constant's name.
        this.area = Expectation.getValue(expectation);
        this.source = source;
        this.seconds = seconds;
        this.cri = cri;
        this.sid = sid;
    }

    @Override
    public String getEventName() {
        return "rewardVideoClickTest";
    }

    @Override
    public String getModuleName() {
        return "adflysdk_rewarded_video";
    }

    public enum Expectation {
        EXPECTED("expected"),
        NON_EXPECTED("non-expected"),

        ;

        public String value;

        Expectation(String value) {
            this.value = value;
        }

        /**
         * Returns the serialized string stored in the given constant.
         */
        public static String getValue(Expectation expectation) {
            return expectation.value;
        }
    }

}
