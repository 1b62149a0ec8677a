package ads.core;

import java.util.Locale;

/**
 * A byte count as B, KB, MB or GB.
 */
public class SizeFormatter {

    public static String format(long bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.ENGLISH, unit == 0 ? "%.0f %s" : "%.1f %s", size, units[unit]);
    }
}
