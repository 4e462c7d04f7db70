/*
 * Stand-in for MPAndroidChart 3.1.0's Utils (com.github.PhilJay:MPAndroidChart; not served here).
 */
package com.github.mikephil.charting.utils;

import android.os.Build;

public final class Utils {
    private Utils() {
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
