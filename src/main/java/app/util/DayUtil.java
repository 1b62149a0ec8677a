package app.util;

import java.util.Calendar;
import java.util.Date;

/**
 * DayUtil.java 用来操作时间的
 *
 *
 */

/*
 *      usage example  ： DayUtil.daysSince( Long.parseLong(timeStr)  );
 *
 * */
public class DayUtil {

    /**
     * Counts in calendar days with today as day 1: a time earlier today gives 1, and 25 hours ago
     * across one midnight gives 2, plus 1 more when the leftover part of a day also crosses
     * midnight.
     */
    public static long daysSince(long oriMillis) {
        long previousTime = oriMillis;
        long current = System.currentTimeMillis();
        long timeDiff = current - previousTime;
        // Plain int arithmetic: 86,400,000 fits in an int, and dividing a long by it yields a
        // long.
        long fullDays = timeDiff / (1000 * 60 * 60 * 24);
        long daysDiff = fullDays + 1;
        new Date(previousTime);
        Date shiftedDate = new Date(fullDays * (1000 * 60 * 60 * 24) + previousTime);
        Calendar calDate = Calendar.getInstance();
        calDate.setTime(shiftedDate);
        int originDate = calDate.get(Calendar.DAY_OF_MONTH);
        calDate.setTime(new Date(current));
        int nowDate = calDate.get(Calendar.DAY_OF_MONTH);
        // the remaining part of a day crossed midnight, so it counts as one more calendar day
        return originDate != nowDate ? daysDiff + 1 : daysDiff;
    }
}
