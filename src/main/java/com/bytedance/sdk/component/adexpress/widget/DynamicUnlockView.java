package com.bytedance.sdk.component.adexpress.widget;

/**
 * String codec of the event reporter; strings pass through unchanged.
 */
public class DynamicUnlockView {

    /**
     * Returns its argument as it is; null gives null.
     */
    public static String decode(String value) {
        return value;
    }
}
