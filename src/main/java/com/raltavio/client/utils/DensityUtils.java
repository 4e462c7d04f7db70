package com.raltavio.client.utils;

import android.content.Context;

import com.client.ytkorean.library_base.utils.DensityUtil;

/**
 * The library's dp conversion under the app's name, with the screen width.
 */
public class DensityUtils extends DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }
}
