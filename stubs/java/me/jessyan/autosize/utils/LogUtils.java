/*
 * Stand-in for AndroidAutoSize's LogUtils (me.jessyan:autosize; not served here): error logging.
 */
package me.jessyan.autosize.utils;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void e(String message) {
        Log.e("AndroidAutoSize", String.valueOf(message));
    }
}
