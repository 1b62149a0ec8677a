package sdk.base.core.common.helper.base;

/**
 * String codec of the event reporter; strings pass through unchanged.
 */
public class BaseCodec {

    /**
     * Returns its argument as it is; null gives null.
     */
    public static String decode(String value) {
        return value;
    }
}
