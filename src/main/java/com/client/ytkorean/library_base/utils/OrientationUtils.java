/*
 * Applies a requested screen orientation to an Activity. setOrientation is the public entry: it
 * ignores null, finishing or destroyed activities, moves the work to the main thread when called
 * elsewhere, and setOrientationInternal then chooses a path by API level. On Android 8.0 and
 * later, windows with translucent status or navigation flags, or of overlay or toast type, get the
 * call posted to their decor view, and if the system throws IllegalStateException there the
 * activity is relaunched with the orientation as an intent extra. Other windows have the
 * orientation set directly.
 */
package com.client.ytkorean.library_base.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class OrientationUtils {

    /**
     * 处理 Android 8.0及以上系统的屏幕方向
     */
    private static void handleOrientationForOreoAndAbove(Activity activity, int orientation) {
        // The window's flags and type decide whether the deferred translucent path is needed.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        boolean isTranslucentOrFloating =
                ((params.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0
                        || (params.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0);
        boolean isTypeApplication = params.type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                || params.type == WindowManager.LayoutParams.TYPE_TOAST;
        if (isTranslucentOrFloating || isTypeApplication) {
            // 对于透明、浮动或悬浮窗口等特殊情况的处理
            setOrientationForTranslucentActivity(activity, orientation);
        } else {
            // Opaque ordinary windows take the orientation immediately.
            activity.setRequestedOrientation(orientation);
        }
    }

    /**
     * 检查 Activity 是否处于活动状态（未结束或未销毁）。
     */
    private static boolean isActivityResumed(Activity activity) {
        if (activity == null) return false;
        if (activity instanceof LifecycleOwner) {
            return ((LifecycleOwner) activity).getLifecycle()
                    .getCurrentState()
                    .isAtLeast(Lifecycle.State.RESUMED);
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        return true;
    }

    /**
     * 触发 Activity 的重新启动并设置方向参数
     */
    private static void restartWithOrientationFlag(Activity activity, int orientation) {
        // 获取当前 Activity 的启动 Intent
        Intent intent = activity.getIntent();
        // Without a launch intent, a new one targets the same Activity class.
        if (intent == null) {
            intent = new Intent(activity, activity.getClass());
        }
        // 清除栈顶并无动画地重新启动
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // 添加一个额外数据，表示请求的屏幕方向
        intent.putExtra("requested_orientation", orientation);
        // The replacement is started before this instance finishes, and
        // overridePendingTransition(0, 0) after finish suppresses the exit animation together with
        // the NO_ANIMATION flag.
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 强制设置当前 Activity 的屏幕方向。
     * 如果是透明或浮动的 Activity，则可能需要进一步处理。
     */
    public static void setOrientation(Activity activity,
                                      int requestedOrientation) {
        // 检查 Activity 是否有效
        if (activity == null ||
                activity.isFinishing() ||
                activity.isDestroyed()) {
            // Nothing is applied to an activity that is already gone or closing.
            return;
        }
        // 方向设置推迟到 UI 线程
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread the request is queued on the UI thread, so it runs later rather
            // than before this method returns.
            activity.runOnUiThread(() -> setOrientationInternal(activity, requestedOrientation));
        } else {
            setOrientationInternal(activity, requestedOrientation);
        }
    }

    /**
     * 处理透明或浮动的 Activity 的方向设置
     */
    private static void setOrientationForTranslucentActivity(Activity activity, int requestedOrientation) {
        // Posting to the decor view runs the call later on the UI queue instead of inside the
        // current call.
        activity.getWindow().getDecorView().post(() -> {
            try {
                activity.setRequestedOrientation(requestedOrientation);
            } catch (IllegalStateException e) {
                // If the window still refuses the orientation, the activity is relaunched and the
                // new instance receives it under the extra "requested_orientation".
                restartWithOrientationFlag(activity, requestedOrientation);
            }
        });
    }

    /**
     * 实现设置 Activity 的屏幕方向
     */
    private static void setOrientationInternal(Activity activity, int requestedOrientation) {
        try {
            // API 26 and above go through the window-type checks; older versions set the
            // orientation directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                handleOrientationForOreoAndAbove(activity, requestedOrientation);
            } else {
                activity.setRequestedOrientation(requestedOrientation);
            }
        } catch (IllegalStateException e) {
            // Synchronous IllegalStateException is logged, not rethrown; failures inside the
            // posted runnable are handled by its own catch.
            me.jessyan.autosize.utils.LogUtils.e(e.getMessage());
        }
    }
}
