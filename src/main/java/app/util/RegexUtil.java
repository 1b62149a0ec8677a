package app.util;

import java.util.regex.Pattern;

public class RegexUtil {
    /**
     * The star allows zero digits, so the empty string matches; only ASCII 0-9 count.
     */
    public static final Pattern NUMBER_PATTERN = Pattern.compile("[0-9]*");

    /**
     * Return true if the String param passed in is composed of digits or is empty, false otherwise.
     */
    public static boolean isDigits(String str) {
        return NUMBER_PATTERN.matcher(str).matches();
    }
}
