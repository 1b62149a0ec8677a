package sdk.base.core.common.format.keys;

/**
 * String codec of the event reporter; strings pass through unchanged.
 */
public class KeyCodec {

    /**
     * Returns its argument as it is; null gives null.
     */
    public static String decode(String value) {
        return value;
    }
}
