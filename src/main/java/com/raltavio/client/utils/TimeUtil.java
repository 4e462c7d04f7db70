package com.raltavio.client.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and elapsed times as text.
 */
public class TimeUtil {

    /** The moment timeMillis in the given pattern, e.g. "yyyy/MM/dd HH:mm". */
    public static String longToString(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** An elapsed time as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String stringForTime(long timeMillis) {
        long totalSeconds = Math.max(0, timeMillis / 1000);
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60 % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
