package com.bykv.vk.openvk.component.video.api.base;

/**
 * String codec of the event reporter; strings pass through unchanged.
 */
public class VideoCodec {

    /**
     * Returns its argument as it is; null gives null.
     */
    public static String decode(String value) {
        return value;
    }
}
