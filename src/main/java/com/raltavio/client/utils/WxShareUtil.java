package com.raltavio.client.utils;

import android.app.Activity;

import com.raltavio.client.R;

/**
 * The library's WeChat sharing under the app's name, with the app's link-share forms.
 */
public class WxShareUtil extends com.client.ytkorean.library_base.utils.WxShareUtil {

    /** Shares the page to a WeChat chat with iconRes as its picture (the last argument is unused). */
    public static void shareUrl(Activity activity, String title, String desc, String url, int iconRes, String unused) {
        shareUrl(activity, title, desc, url, iconRes, SCENE_SESSION);
    }

    /** Shares the page with the app's logo: scene 1 to a chat, any other value to Moments. */
    public static void shareUrl(Activity activity, String title, String desc, String url, int scene) {
        shareUrl(activity, title, desc, url, R.mipmap.share_logo, scene == 1 ? SCENE_SESSION : SCENE_MOMENTS);
    }
}
