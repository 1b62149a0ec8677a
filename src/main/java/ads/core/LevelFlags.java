package ads.core;

/**
 * Permission bits of a web level: 1 download, 2 link, 4 script.
 */
public class LevelFlags {
    public static final long DOWNLOAD = 1;
    public static final long LINK = 2;
    public static final long JS = 4;

    /**
     * True when any bit of flag is set, so level 5 has JS and DOWNLOAD but not LINK.
     */
    public static boolean hasFlag(long level, long flag) {
        return (level & flag) != 0;
    }

    public static boolean isJsEnabled(long level) {
        return hasFlag(level, JS);
    }
}
