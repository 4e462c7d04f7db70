package com.raltavio.client.ui.init;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.raltavio.client.R;
import com.raltavio.client.TestApp;
import com.raltavio.client.common.AppPaths;
import com.raltavio.client.ui.main.MainActivity;
import com.raltavio.client.ui.splash.SplashActivity;
import com.raltavio.client.ui.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import appserver.AppServer;
import unnamed.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private AppServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        BaseApplication.wxApi = null;
    }

    private InitActivity start(Intent intent) {
        InitActivity activity = Robolectric.buildActivity(InitActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void setServerVersion(String version) {
        server.store.area("start").getAsJsonObject("version").addProperty("appVersion", version);
    }

    @Test
    public void consentComesBeforeAnySdkAndDecliningLeaves() {
        InitActivity activity = start(null);
        PopupWindow consent = popup();
        assertTrue(consent.isShowing());
        assertNull(BaseApplication.wxApi);
        assertEquals(0, server.store.area("start").getAsJsonArray("actions").size());

        TextView hint = consent.getContentView().findViewById(R.id.tv_popup_hint);
        ClickableSpan[] links = ((Spanned) hint.getText()).getSpans(0, hint.getText().length(), ClickableSpan.class);
        links[0].onClick(hint);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(AppPaths.PRIVACY_POLICY, page.getStringExtra("webUrl"));

        consent.getContentView().findViewById(R.id.tv_disagree).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(consent.isShowing());
        popup().getContentView().findViewById(R.id.tv_right).performClick();
        assertTrue(activity.isFinishing());
        assertNull(BaseApplication.wxApi);
        assertFalse(SharedPreferenceUtil.getAgreePrivacyStatus());
    }

    @Test
    public void agreeingStoresConsentStartsSdksAndRecordsTheFirstOpen() {
        start(null);
        popup().getContentView().findViewById(R.id.tv_agree).performClick();
        TestApp.await(() -> server.store.area("start").getAsJsonArray("actions").size() == 1);
        assertTrue(SharedPreferenceUtil.getAgreePrivacyStatus());
        assertNotNull(BaseApplication.wxApi);
    }

    @Test
    public void startUpLoadsUserAndConfigAndOffersANewerVersion() {
        TestApp.agreePrivacy();
        TestApp.login("u1001");
        AppState.LexiconState.nickName = null;
        InitActivity activity = start(null);
        TestApp.await(() -> "小明".equals(AppState.LexiconState.nickName)
                && AppState.WelfareState.weixin != null && AppPaths.FestivalAd.button != null
                && AppState.LexiconState.onlineStatus != null && activity.forceUpdate);
        assertEquals("study_helper_01", AppState.WelfareState.weixin);
        assertEquals("pages/index/index", AppState.WelfareState.miniprogramPath);
        assertEquals("日语五十音直播课", AppState.LexiconState.onlineStatus.getData().getTitle());
        assertTrue(BaseApplication.hasNewVersion);
        assertTrue(popup().isShowing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sameVersionOpensOnboardingOnceThenTheMainScreen() {
        TestApp.agreePrivacy();
        setServerVersion("1.0.0");
        InitActivity activity = start(null);
        TestApp.await(() -> activity.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(BaseApplication.hasNewVersion && popup() != null && popup().isShowing());

        SharedPreferenceUtil.put(RuntimeEnvironment.getApplication(), "SPLASH_VERSION", 1);
        InitActivity again = start(null);
        TestApp.await(again::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void informationLinkGoesToTheWelfareRoute() {
        TestApp.agreePrivacy();
        setServerVersion("1.0.0");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("app://open/information"));
        InitActivity activity = start(link);
        TestApp.await(activity::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.client.ytkorean.user_welfare.ui.welfare.receive.ReceiveDataJapanActivity",
                next.getComponent().getClassName());
    }

    @Test
    public void updateNowDownloadsTheApkAndHandsItToTheInstaller() {
        TestApp.agreePrivacy();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        InitActivity activity = start(null);
        TestApp.await(() -> activity.forceUpdate && popup().isShowing());
        popup().getContentView().findViewById(R.id.tv_study_now).performClick();
        TestApp.await(activity::isFinishing);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(AppPaths.getDownloadPath() + AppPaths.apkFileName);
        assertEquals(server.store.area("start").get("apkSize").getAsInt(), apk.length());
    }

    @Test
    public void failedUpdateToastsAndGoesOn() {
        TestApp.agreePrivacy();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        server.store.area("start").getAsJsonObject("version").addProperty("url", "download/missing.apk");
        InitActivity activity = start(null);
        TestApp.await(() -> activity.forceUpdate && popup().isShowing());
        popup().getContentView().findViewById(R.id.tv_study_now).performClick();
        TestApp.await(activity::isFinishing);
        assertEquals("更新下载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionsCompareByNumberNotByText() {
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).get();
        assertTrue(activity.compareVersion("1.0.10", "1.0.9") > 0);
        assertTrue(activity.compareVersion("1.0.0", "1.0.1") < 0);
        assertEquals(0, activity.compareVersion("", "1.0.0"));
    }

    @Test
    public void onboardingEntersOnlyFromTheLastPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(4, splash.viewPager.getAdapter().getCount());
        assertEquals(android.view.View.GONE, splash.viewPager.getChildAt(0).findViewById(R.id.tv_enter).getVisibility());
        splash.viewPager.setCurrentItem(3, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View last = null;
        for (int i = 0; i < splash.viewPager.getChildCount(); i++) {
            android.view.View enter = splash.viewPager.getChildAt(i).findViewById(R.id.tv_enter);
            if (enter.getVisibility() == android.view.View.VISIBLE) {
                last = enter;
            }
        }
        last.performClick();
        assertEquals(1, SharedPreferenceUtil.get(splash, "SPLASH_VERSION", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenShowsItsTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(4, main.navigationView.getMenu().size());
        assertEquals("单词", main.navigationView.getMenu().getItem(0).getTitle());
    }
}
