package ads.core;

import e.h.e.v.c_2;

/**
 * Tracking event sent when a rewarded video is clicked; the c_2 names are the serialized keys.
 */
public class RewardVideoClickEvent extends Event {
    @c_2("area")
    public String area;
    @c_2("source")
    public String source;
    @c_2("seconds")
    public long seconds;
    @c_2("cri")
    public String cri;
    @c_2("sid")
    public String sid;
    @c_2("place")
    public String place;

    public RewardVideoClickEvent(RewardVideoClickEvent.Expectation expectation, String source, long seconds, String cri, String sid) {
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
    public String getAdType() {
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
         * Throws NullPointerException when expectation is null.
         */
        public static String getValue(Expectation expectation) {
            return expectation.value;
        }
    }

}
