package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Durations as clock text.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** A duration in ms in the pattern, e.g. 3 723 000 with "HH:mm:ss" gives "01:02:03". */
    public static String formatTime(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
