package sdk.base.core.common.format.text;

/**
 * String codec of the event reporter; strings pass through unchanged.
 */
public class TextCodec {

    /**
     * Returns its argument as it is; null gives null.
     */
    public static String decode(String value) {
        return value;
    }
}
