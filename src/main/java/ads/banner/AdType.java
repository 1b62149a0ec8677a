/*
 * Ad formats; AdContainerView accepts only BANNER and MREC.
 */
package ads.banner;

public enum AdType {
    BANNER,
    MREC,
    NATIVE
}
