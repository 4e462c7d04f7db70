package com.client.ytkorean.library_base.base.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.client.ytkorean.library_base.utils.PermissionHelper;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * What every screen offers the helpers that drive it: its message handler, toasts, the loading
 * and confirm dialogs, the permission dialog, opening other screens and analytics events.
 */
public abstract class MvpBaseActivity extends AppCompatActivity {
    public String TAG = getClass().getSimpleName();
    /** Delivers its messages to handleMessage. */
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        handleMessage(msg);
        return true;
    });
    private ProgressDialog loadingDialog;
    private AlertDialog permissionDialog;

    /** The hook for the messages sent to handler. */
    public void handleMessage(Message msg) {
    }

    public MvpBaseActivity getActivity() {
        return this;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
            loadingDialog.setCancelable(false);
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Asks the question; OK runs onOk with the OK button. */
    public void showConfirmDialog(String msg, View.OnClickListener onOk) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(msg)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            onOk.onClick(v);
        }));
        dialog.show();
    }

    /** Prepares the dialog that explains the missing permissions and leads to the settings page. */
    public void setPermissionDialog(String permissionText, View.OnClickListener toSettings) {
        permissionDialog = new AlertDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage(permissionText)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", null)
                .create();
        permissionDialog.setOnShowListener(d -> permissionDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(v -> {
                    permissionDialog.dismiss();
                    toSettings.onClick(v);
                }));
    }

    public void showPermissionDialog() {
        if (permissionDialog != null && !isFinishing()) {
            permissionDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void openActivity(Class<?> target) {
        openActivity(target, null);
    }

    public void openActivity(Class<?> target, Bundle extras) {
        Intent intent = new Intent(this, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /** Opens the screen in place of this one. */
    public void replaceActivity(Class<?> target, Bundle extras) {
        openActivity(target, extras);
        finish();
    }

    /** An analytics event; none is sent before the user agrees to the privacy policy. */
    public void trackEvent(String event) {
        if (SharedPreferenceUtil.getAgreePrivacyStatus()) {
            MobclickAgent.onEvent(this, event);
        }
    }

    public void trackEvent(String event, String label) {
        if (SharedPreferenceUtil.getAgreePrivacyStatus()) {
            MobclickAgent.onEvent(this, event, label);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        hideLoading();
        super.onDestroy();
    }
}
