package com.client.ytkorean.library_base.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Hands work to other apps.
 */
public class AppUtils {

    /** Opens the URL in the browser; tells the user when no app can open it. */
    public static void openWeb(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastShort(activity, "没有可以打开此链接的应用");
        }
    }
}
