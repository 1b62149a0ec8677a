/*
 * Tracking event for the start of rewarded video playback; the constructor copies its four
 * arguments into the serialized fields.
 */
package ads.core;

import com.google.gson.annotations.SerializedName;

/**
 * Tracking event sent when rewarded video playback begins; fields are serialized under their
 * SerializedName keys.
 */
public class RewardVideoPlayBeginEvent extends TrackingEvent {
    @SerializedName("source")
    public String source;
    @SerializedName("cri")
    public String cri;
    @SerializedName("place")
    public String place;
    @SerializedName("sid")
    public String sid;

    /**
     * The parameter order is source, cri, place, sid; all four are strings, so a swap would not be
     * caught at compile time.
     */
    public RewardVideoPlayBeginEvent(String source, String cri, String place, String sid) {
        this.source = source;
        this.cri = cri;
        this.place = place;
        this.sid = sid;
    }

    @Override
    public String getEventName() {
        return "rewardVideoPlayBegin";
    }

    @Override
    public String getModuleName() {
        return "adflysdk_rewarded_video";
    }

}
