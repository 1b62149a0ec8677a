package app.util;

/**
 * KeyTypeUtil.java
 *  Maps a key's type suffix (_int, _long, _double, _bool, _json) to a type code.
 */

public class KeyTypeUtil {
    /**
     * The order only matters for keys with several suffixes; the last suffix decides. 6 means
     * untyped and is stored as a string.
     */
    public static int getTypeCode(String key) {
        if (key.endsWith("_int")) {
            return 1;
        } else if (key.endsWith("_long")) {
            return 2;
        } else if (key.endsWith("_double")) {
            return 3;
        } else if (key.endsWith("_bool")) {
            return 4;
        } else if (key.endsWith("_json")) {
            return 5;
        } else {
            return 6;
        }
    }

    public static boolean isEmptyString(String s) {
        return s == null || s.isEmpty();
    }
}
