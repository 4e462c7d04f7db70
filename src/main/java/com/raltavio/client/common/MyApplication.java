package com.raltavio.client.common;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.utils.MateDataUtils;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.raltavio.client.module.user.JapaneseToken;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import unnamed.ApiClient;

/**
 * The app's application.
 */
public class MyApplication extends BaseApplication {
    /** The keys of the app's accounts with Umeng and WeChat; the real ones are not in the source. */
    public static final String UMENG_APP_KEY = "UMENG_APP_KEY_PLACEHOLDER";
    public static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";

    public static MyApplication getInstance() {
        return (MyApplication) BaseApplication.getInstance();
    }

    /** Analytics and the WeChat API; only once the privacy policy is agreed. */
    @Override
    public void initSdks() {
        UMConfigure.init(this, UMENG_APP_KEY, MateDataUtils.getChannelCode(this), UMConfigure.DEVICE_TYPE_PHONE, "");
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
    }

    /** Starts the app's own modules; called once the privacy policy is agreed. */
    public void initAppModules() {
    }

    /** Starts crash reporting; called once the privacy policy is agreed. */
    public void initCrashReport() {
    }

    interface Api {
        @GET("user/courseToken")
        Call<JapaneseToken> courseToken();
    }

    /**
     * The login token was just saved: fetches the course service's token of this account, which
     * the course screens read as CourseJapaneseToken.
     */
    public void onTokenSaved() {
        ApiClient.create(Api.class).courseToken().enqueue(new Callback<JapaneseToken>() {
            @Override
            public void onResponse(Call<JapaneseToken> call, Response<JapaneseToken> response) {
                if (response.body() != null && response.body().getData() != null) {
                    SharedPreferenceUtil.put(MyApplication.this, "CourseJapaneseToken", response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<JapaneseToken> call, Throwable t) {
            }
        });
    }

    /** The user logged out or cancelled the account: the session's tokens are forgotten. */
    public void onLogout() {
        token = "";
        SharedPreferenceUtil.put(this, "token", "");
        SharedPreferenceUtil.put(this, "CourseJapaneseToken", "");
    }

    /** Prepares one-key login; called once the privacy policy is agreed. */
    public void initOneLogin() {
    }
}
