package com.client.ytkorean.library_base.utils;

/**
 * Lets through only one click in a short time.
 */
public class DoubleClickUtils {
    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime;

    /**
     * True when the click may be handled: the last one let through was at least a second ago.
     * A click within the second is swallowed (false).
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
