package com.client.ytkorean.library_base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text.
 */
public class DateFormatUtils {

    /** The time (ms since 1970) in the pattern, e.g. "MM.dd". */
    public static String date2Str(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
