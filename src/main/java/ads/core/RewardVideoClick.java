/*
 * Click tracking event for rewarded video ads. Gson serializes the annotated fields under their
 * short names, and the two overrides supply the event and module names.
 */
package ads.core;

import com.google.gson.annotations.SerializedName;

public class RewardVideoClick  extends TrackingEvent {


    @SerializedName("area")
    public  String area;
    @SerializedName("source")
    public  String source;

    @SerializedName("playtime")
    public  long playtime;

    @SerializedName("cri")
    public  String cri;

    @SerializedName("place")
    public  String place;

    @SerializedName("sid")
    public  String sid;



    public RewardVideoClick(ClickArea area,String source,long playtime,String cri ,String place,String sid){
        // Stores the enum's label rather than its name, so FBBANNER is sent as "fbBanner". A null
        // area makes getLabel throw NullPointerException.
        this.area=ClickArea.getLabel(area);
        this.source=source;
        this.playtime=playtime;
        this.cri=cri;
        this.place=place;
        this.sid=sid;
    }

    public enum ClickArea{
        ALL("all"),
        BBANNER("Bbanner"),
        BBANNERBUTTON("bBannerButton"),
        FBBANNER("fbBanner"),
        FBBANNERBUTTON("fbBannerButton"),
        FINISHBANNER("finishBanner"),
        FINISHBANNERBUTTON("finishBannerButton");

        public String label;
        ClickArea(String label){
            this.label=label;
        }
        /**
         * Returns the same string as reading area.label directly.
         */
        public static String getLabel(ClickArea area){
                return area.label;
        }

    }




    @Override
    public String getEventName() { return "rewardVideoClick";  }

    @Override
    public String getModuleName() { return "adflysdk_rewarded_video";  }

}
