package com.client.ytkorean.library_base.utils;

import android.text.TextUtils;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.module.AppConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import unnamed.AppState;

/**
 * Reads the parts of the server's app config that were saved (AppState.WelfareState.allWindowJson,
 * kept as "APPCONFIG_ALLWINDOW").
 */
public class AppConfigUtils {

    /** The pop-up of that type ("winType1" ...), or null when the config has none. */
    public static AppConfig.DataBean.AllWindowData getAllWindowByType(String type) {
        String json = AppState.WelfareState.allWindowJson;
        if (TextUtils.isEmpty(json)) {
            json = (String) SharedPreferenceUtil.get(BaseApplication.getAppContext(), "APPCONFIG_ALLWINDOW", "");
        }
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Map<String, AppConfig.DataBean.AllWindowData> windows = new Gson().fromJson(json,
                new TypeToken<Map<String, AppConfig.DataBean.AllWindowData>>() {
                }.getType());
        return windows == null ? null : windows.get(type);
    }
}
