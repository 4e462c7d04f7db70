package com.client.ytkorean.library_base.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import unnamed.ActivityStackManager;

/**
 * The application: the login token, the switches the server's config sets, the WeChat API once the
 * SDKs are started, and whether the app is in the background.
 */
public class BaseApplication extends Application {
    /** The login screen that checkLogin opens. */
    public static final String LOGIN_ACTIVITY = "com.raltavio.client.ui.login.onekey.OneLoginActivity";

    private static BaseApplication instance;

    public static String token;
    public static boolean hidePurchase;
    public static boolean hideBrowserShare;
    public static boolean showSslDialog = true;
    public static boolean hasNewVersion;
    /** Set by initSdks, after the user has agreed to the privacy policy. */
    public static IWXAPI wxApi;

    public boolean isBackground;
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        token = (String) SharedPreferenceUtil.get(this, "token", "");
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStackManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                isBackground = false;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityStackManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                isBackground = startedActivities <= 0;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStackManager.getInstance().removeActivity(activity);
            }
        });
        if (SharedPreferenceUtil.getAgreePrivacyStatus()) {
            initSdks();
        }
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(token);
    }

    /**
     * True when the user is logged in; otherwise opens the login screen and answers false.
     */
    public static boolean checkLogin(Context context) {
        if (isLoggedIn()) {
            return true;
        }
        Intent intent = new Intent().setClassName(context, LOGIN_ACTIVITY);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    /**
     * Starts the third-party SDKs; only ever called once the privacy policy is agreed.
     */
    public void initSdks() {
    }

    /**
     * Called once when the user agrees to the privacy policy.
     */
    public void onPrivacyAgreed() {
    }
}
