package com.client.ytkorean.library_base.utils;

import android.content.Context;

/**
 * Screen size in px (the same as ScreenUtils).
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }
}
