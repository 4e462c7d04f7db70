/*
 * Shows short or long toasts from any thread, with at most one of this class's toasts on screen at
 * a time. The public overloads drop empty text, turn resource ids into strings and pass on to
 * showToast. showToast re-posts itself to the main looper when called off it. On the main thread
 * it cancels the previous toast held in the static field, then creates and shows the new one.
 */
package com.client.ytkorean.library_base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;


public class ToastUtil {

    /**
     * Last toast shown; it is only assigned on the main thread, so cancelling it replaces the
     * visible message instead of queueing behind it.
     */
    private static Toast mToast;

    private ToastUtil() {

    }

    private static void showToast(Context context, String text, int duration) {
        if (context == null) {
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (mToast != null) mToast.cancel();
            // Uses the application context so the static field keeps no reference to the caller's
            // context.
            mToast = Toast.makeText(context.getApplicationContext(), text, duration);
            mToast.setText(text);
            mToast.show();
        } else {
            // 非主线程把 Toast 交给主线程显示，调用线程立即返回
            new Handler(Looper.getMainLooper()).post(() -> showToast(context, text, duration));
        }
    }

    public static void showToastLong(Context context, String text) {
        if ( TextUtils.isEmpty(text) ) {
            return;
        }
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showToastShort(Context context, String text) {
        if ( TextUtils.isEmpty(text) ) {
            return;
        }
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(Context context, int resId) {
        // The string is resolved on the calling thread, so context must not be null here; it is
        // used before showToast's null check.
        ToastUtil.showToastLong(context, context.getResources().getString(resId));
    }

    public static void showToastShort(Context context, int resId) {
        ToastUtil.showToastShort(context, context.getResources().getString(resId));
    }

}
