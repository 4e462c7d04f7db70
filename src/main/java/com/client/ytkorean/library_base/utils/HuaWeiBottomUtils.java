package com.client.ytkorean.library_base.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * The navigation bar at the bottom of the screen (shown on many phones, e.g. Huawei's).
 */
public class HuaWeiBottomUtils {

    /** Height in px of the navigation bar while it is shown, 0 otherwise. */
    public static int getNavigationBarHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        if (real.heightPixels - usable.heightPixels <= 0 && real.widthPixels - usable.widthPixels <= 0) {
            return 0;
        }
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
