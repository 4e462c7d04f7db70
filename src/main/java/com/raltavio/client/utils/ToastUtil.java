/*
 * Static helpers that show a message through ToastHelper. The String overloads skip empty text,
 * and showToast skips a null context. The resource-id overloads resolve the string first and then
 * reuse the String overloads.
 */
package com.raltavio.client.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import unnamed.ToastHelper;

public class ToastUtil {
    private static Toast mToast;

    private ToastUtil() {
    }

    private static void showToast(Context ctx, String content, int duration) {
        if (ctx == null)
            return;
        ToastHelper.show(content);
    }

    public static void showToastLong(Context ctx, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        showToast(ctx, content, Toast.LENGTH_LONG);
    }

    public static void showToastShort(Context ctx, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        showToast(ctx, content, Toast.LENGTH_SHORT);
    }

    /**
     * ctx must be non-null here, because getResources is called before showToast gets to check the
     * context.
     */
    public static void showToastLong(Context ctx, int contentId) {
        String content = ctx.getResources().getString(contentId);
        showToastLong(ctx, content);
    }

    public static void showToastShort(Context ctx, int contentId) {
        String content = ctx.getResources().getString(contentId);
        showToastShort(ctx, content);
    }
}
