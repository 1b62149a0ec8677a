package ads.core;

import e.h.e.v.c_2;

/**
 * Tracking event sent when rewarded video playback begins; fields are serialized under the c_2
 * keys.
 */
public class RewardVideoPlayBeginEvent extends Event {
    @c_2("source")
    public String source;
    @c_2("cri")
    public String cri;
    @c_2("place")
    public String place;
    @c_2("sid")
    public String sid;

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
    public String getAdType() {
        return "adflysdk_rewarded_video";
    }

}
