package sdk.base.core.common.domain.api.strings;

/**
 * String codec of the event reporter; strings pass through unchanged.
 */
public class NameCodec {

    /**
     * Returns its argument as it is; null gives null.
     */
    public static String decode(String value) {
        return value;
    }
}
