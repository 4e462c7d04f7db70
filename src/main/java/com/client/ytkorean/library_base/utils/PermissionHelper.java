/*
 * Runs a caller's action once a set of runtime permissions is held, or a denial action otherwise.
 * runOnPermissionGranted filters the list, posts the granted action at once when everything is
 * already held, and otherwise requests only permissions never requested before, tracked by
 * persistent preference flags. Both callbacks are stored under a request code that increments per
 * request; the host must forward its permission result to onRequestPermissionsResult, which posts
 * the matching callback on the main thread and removes both entries. When every missing permission
 * was asked before, the activity's dialog leading to the app settings page is shown instead.
 */
package com.client.ytkorean.library_base.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.client.ytkorean.library_base.R;
import com.client.ytkorean.library_base.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;


/**
 * 动态权限申请帮助类
 */
public class PermissionHelper {

    /**
     * Pending callbacks keyed by request code; an entry stays until its result is delivered.
     */
    private static Map<Integer, Runnable> mRunnableOnPermissionGranted = new Hashtable<>(); //没有线程安全问题
    private static Map<Integer, Runnable> mRunnableOnPermissionDenied = new Hashtable<>(); //没有线程安全问题
    /**
     * Next request code; it grows after each request so overlapping requests get separate map
     * entries.
     */
    private static int mRequestCode = 0;

    /**
     * True only when no listed permission is denied; an empty list gives true.
     */
    public static boolean isPermissionGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Results for codes not registered here are ignored.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mRunnableOnPermissionGranted.containsKey(requestCode)) { //检测权限回调结果
            // An empty result array counts as denied.
            boolean isGranted = (grantResults.length != 0); //假定权限申请结果
            // A single denial makes the whole request denied.
            for (int r : grantResults) { //实际上判断
                if (r == PackageManager.PERMISSION_DENIED) {
                    isGranted = false; //权限申请没有通过
                }
            }
            // Callbacks are posted rather than run, so they execute after this method returns.
            if (isGranted) { //表示已经获取了权限
                //用户同意授权
                new Handler(Looper.getMainLooper()).post(mRunnableOnPermissionGranted.get(requestCode));
            } else { //表示权限没有获取
                new Handler(Looper.getMainLooper()).post(mRunnableOnPermissionDenied.get(requestCode));
            }
            // Both entries are removed, so a repeated result for the same code does nothing.
            mRunnableOnPermissionGranted.remove(requestCode); //触发消除已经回调的监听器
            mRunnableOnPermissionDenied.remove(requestCode);
        }
    }

    public static void runOnPermissionGranted(BaseActivity activity, Runnable runnableOnPermissionGranted,
                                              Runnable runnableOnPermissionDenied, String... permissions) {
        List<String> permissionList;
        // From API 33 on, WRITE_EXTERNAL_STORAGE and empty entries are dropped; below 33 the array
        // is used unchanged.
        if (Build.VERSION.SDK_INT >= 33) {  //android 13 版本以上移除了 android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            permissionList = new ArrayList<>();
            for (String permission : permissions) {
                if (!TextUtils.isEmpty(permission) && !permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionList.add(permission);
                }
            }
        } else {
            permissionList = Arrays.asList(permissions);
        }

        // If filtering left an empty list, this passes and the granted action runs; e.g. only
        // WRITE_EXTERNAL_STORAGE on API 33.
        if (isPermissionGranted(activity, permissionList) //判断权限是否已经申请了
        ) {
            new Handler(Looper.getMainLooper()).post(runnableOnPermissionGranted); //在主线程执行
        } else {
            // 权限未全部授予，设置引导去设置页的提示对话框
            activity.setPermissionDialog(StringUtils.changeToPermissionTextForDialog(permissionList), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog's button shows a toast naming the permissions and then opens this
                    // app's settings page.
                    ToastUtil.showToastShort(activity, activity.getString(R.string.rationale_ask_again
                            , StringUtils.changeToPermissionText(permissionList)));
                    toSelfSetting(activity);
                }
            });

            // 需要申请的（即还没有申请过的）
            List<String> permissionListNeedToRequest = new ArrayList<>();
            for (String permission : permissionList) {
                // Each permission has a persistent flag "REQUEST_PERMISSION_" plus its name; once
                // true, this method never asks the system for it again.
                if (!(Boolean) SharedPreferenceUtil.getNotClear(activity, "REQUEST_PERMISSION_" + permission, false)) {
                    permissionListNeedToRequest.add(permission);
                }
            }
            // When all were asked before, only the dialog is shown and neither callback is run.
            if (permissionListNeedToRequest.size() <= 0) { //全部都申请过了，显示提示对话框
                activity.showPermissionDialog();
                return;
            }
            // 记录状态为已申请
            for (String permission : permissionListNeedToRequest) {
                // Flags are set before the request, so a dismissed system dialog still counts as
                // asked.
                SharedPreferenceUtil.putNotClear(activity, "REQUEST_PERMISSION_" + permission, true);
            }

            // 之前已申请过、本次不再请求的权限
            final List<String> permissionListAskedBefore = new ArrayList<>(permissionList);
            // Example: list {CAMERA, RECORD_AUDIO} with CAMERA flagged earlier requests only
            // RECORD_AUDIO and leaves {CAMERA} here.
            permissionListAskedBefore.removeAll(permissionListNeedToRequest);
            // The system result covers only the requested permissions, so the granted wrapper
            // rechecks the earlier-asked ones and runs the denial action if any is still missing.
            mRunnableOnPermissionGranted.put(mRequestCode, new Runnable() {
                @Override
                public void run() {
                    // 仍有权限未授予时按拒绝处理
                    if (isPermissionGranted(activity, permissionListAskedBefore)) {
                        // Called directly because the wrapper itself was already posted to the
                        // main thread.
                        runnableOnPermissionGranted.run();
                    } else {
                        runnableOnPermissionDenied.run();
                    }
                }
            });
            // The denial callback is stored unchanged.
            mRunnableOnPermissionDenied.put(mRequestCode, runnableOnPermissionDenied);
            // 请求权限
            ActivityCompat.requestPermissions(activity, permissionListNeedToRequest.toArray(new String[permissionListNeedToRequest.size()]), mRequestCode);
            //请求代码自增1
            mRequestCode++;
        }
    }

    /**
     * 调转到设置页面
     */
    public static void toSelfSetting(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets this start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI with this app's package name opens its own details page.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * List form of the check, used with the filtered permission lists.
     */
    public static boolean isPermissionGranted(Context context, List<String> permissionList) {
        for (String permission : permissionList) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
}
