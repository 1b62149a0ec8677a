/*
 * Maps each ad type's string code to the AdMeta subclass that holds that ad's fields, and fromCode
 * does the lookup. Several codes share one class. For example, "8", "10", "11" and "12" all map to
 * RewardedVideoAdObject, so a class does not identify its code.
 */
package ads.core;

import ads.sdk.core.FlowImageTwoAdObject;

public enum AdType {


    NATIVE_IMG_S_ONE("23", FlowImgBAdObject.class),
    NATIVE_IMG_S_THREE("2", FlowImageThreeAdObject.class),


    NATIVE_IMG_B("3", FlowImgBAdObject.class),
    NATIVE_VIDEO("5", FlowImageTwoAdObject.class),

    INTERSTITIAL("7", VastAdMeta.class),



    REWARDED_VIDEO("8", RewardedVideoAdObject.class),
    REWARDED_VIDEO1("9", RewardedVideo1AdObject.class),
    REWARDED_VIDEO2("10", RewardedVideoAdObject.class),
    REWARDED_VIDEO3("11", RewardedVideoAdObject.class),
    REWARDED_VIDEO4("12", RewardedVideoAdObject.class),

    REWARDED_VIDEO201("201",RewardedVideo201AdObject.class),

    SPLASH_IMG("19", SplashImgAdObject.class),
    SPLASH_VIDEO("21", SplashVideoAdObject.class);

    public final String code;

    public final Class<? extends AdMeta> adClass;

    AdType(String code, Class<? extends AdMeta> adClass) {
        this.code = code;
        this.adClass = adClass;
    }

    /**
     * Scans values() in declaration order and returns the first match. An unknown code or a null
     * code yields null, since code.equals(null) is false.
     */
    public static Class<? extends AdMeta> fromCode(String code) {
        for (AdType type : values()) {
            if (type.code.equals(code)) {
                return type.adClass;
            }
        }

        return null;
    }

}
