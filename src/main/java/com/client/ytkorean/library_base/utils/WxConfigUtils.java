/*
 * Keeps a Wx config in a static field, saves it as JSON in shared preferences under NEW_WX_CONFIG,
 * and acts on it in dealWxJumpStep. If the field is still null, dealWxJumpStep first reloads it
 * from the stored JSON. With a config, reflux type 1 shows a dialog; any other type opens the mini
 * program when a path is set. Without a config, it falls back to the path or winWeixin value in
 * AppState.WelfareState.
 */
package com.client.ytkorean.library_base.utils;

import android.text.TextUtils;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.module.WxConfigBean;

import unnamed.ActivityStackManager;
import unnamed.AppState;

public class WxConfigUtils {

    public static WxConfigBean wxConfigBean;

    /**
     * Passing null clears the in-memory config but leaves the stored JSON, so a later
     * dealWxJumpStep reloads the old config.
     */
    public static void saveWxConfig(WxConfigBean bean) {
        wxConfigBean = bean;
        if (wxConfigBean != null) {
            SharedPreferenceUtil.put(BaseApplication.getAppContext(), "NEW_WX_CONFIG", GsonUtil.toJson(wxConfigBean));
        }
    }

    public static WxConfigBean.DataBean getWxConfigData() {
        if (wxConfigBean != null) {
            return wxConfigBean.getData();
        }
        return null;
    }

    /**
     * A null bean still reaches the jump, which then restores any config saved earlier.
     */
    public static void saveWxConfigAutoJump(WxConfigBean bean) {
        wxConfigBean = bean;
        // 保存
        if (wxConfigBean != null) {
            SharedPreferenceUtil.put(BaseApplication.getAppContext(), "NEW_WX_CONFIG", GsonUtil.toJson(wxConfigBean));
        }
        // 跳转
        dealWxJumpStep();
    }

    public static void dealWxJumpStep() {
        if (wxConfigBean == null) {
            String dataJson = (String) SharedPreferenceUtil.get(BaseApplication.getAppContext(), "NEW_WX_CONFIG", "");
            if (!TextUtils.isEmpty(dataJson)) {
                wxConfigBean = GsonUtil.fromJson(dataJson, WxConfigBean.class);
            }
        }
        WxConfigBean config = wxConfigBean;
        if (config != null) {
            // A type other than 1 with an empty mini program path does nothing.
            if (config.getData().getRefluxType() == 1) {
                ShowFlowDialogUtils.showCommonDialog(ActivityStackManager.getInstance().currentActivity(),
                        wxConfigBean.getData().getWxText(),
                        wxConfigBean.getData().getTopImage(),
                        wxConfigBean.getData().getBaseImage(), wxConfigBean.getData().getWxNum(), null
                        , false);
            } else if (!TextUtils.isEmpty(config.getData().getMiniprogramPath())) {
                WxShareUtil.openMiniProgram(config.getData().getMiniprogramPath());
            }
        } else {
            // 没有保存的配置时的兜底跳转
            String miniprogramId = AppState.WelfareState.miniprogramPath;
            // The mini program path takes priority; winWeixin is used only when the path is empty,
            // and nothing happens if both are empty.
            if (!TextUtils.isEmpty(miniprogramId)) {
                WxShareUtil.openMiniProgram(miniprogramId);
            } else if (!TextUtils.isEmpty(AppState.WelfareState.winWeixin)) {
                WxShareUtil.copyWxAndOpen(BaseApplication.getAppContext(), AppState.WelfareState.winWeixin);
            }
        }
    }
}
