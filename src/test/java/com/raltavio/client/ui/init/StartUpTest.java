/*
 * Robolectric tests that drive the launch screen, InitActivity, against the in-process AppServer
 * that TestApp hands out. The server's JSON store areas serve as fixtures and also record what the
 * client did. Each test launches through start and then inspects several things: the latest popup
 * through popup, the next started intent, static fields on BaseApplication and AppState, and the
 * store. setServerVersion edits the version the server reports, and it must run before start
 * because the version check reads it during start-up. The cases cover consent before any SDK
 * setup, loading user and config, version comparison, the update download, onboarding, a deep link
 * and the main screen's tabs.
 */
package com.raltavio.client.ui.init;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.raltavio.client.R;
import com.raltavio.client.TestApp;
import com.client.ytkorean.module_experience.ui.experience.pubclass.PublicClassActivity;
import com.client.ytkorean.module_experience.ui.experience.self.SelfClassActivity;
import com.client.ytkorean.module_experience.ui.experience.supervise.SuperviseActivity;
import com.client.ytkorean.user_welfare.ui.welfare.old.QuestionActivity;
import com.raltavio.client.common.AppPaths;
import com.raltavio.client.module.user.UserDetailBean;
import com.raltavio.client.ui.collect.WordCollectActivity;
import com.raltavio.client.ui.course.CourseTypeListActivity;
import com.raltavio.client.ui.course.PayCourseListActivity;
import com.raltavio.client.ui.error.ErrorWordListActivity;
import com.raltavio.client.ui.exam.collect.ExamCollectActivity;
import com.raltavio.client.ui.exam.error.ExamErrorActivity;
import com.raltavio.client.ui.exam.paper.ExamWorkedActivity;
import com.raltavio.client.ui.exam.result.ExamIndexActivity;
import com.raltavio.client.ui.fifty.FiftyStudyListActivity;
import com.raltavio.client.ui.home.SearchWordListActivity;
import com.raltavio.client.ui.login.lexiconchoose.LexiconChooseActivity;
import com.raltavio.client.ui.main.MainActivity;
import com.raltavio.client.ui.my.studycal.StudyCalMaJiaActivity;
import com.raltavio.client.ui.my.userinfo.UserInfoActivity;
import com.raltavio.client.ui.my.userrule.UserRuleActivity;
import com.raltavio.client.ui.review.ReviewGroupActivity;
import com.raltavio.client.ui.review.ReviewGroupUnitActivity;
import com.raltavio.client.ui.splash.SplashActivity;
import com.raltavio.client.ui.study.wordlist.WordListActivity;
import com.raltavio.client.ui.vocabulary.VocabularyTestHomeActivity;
import com.raltavio.client.ui.web.WebViewActivity;
import com.raltavio.client.ui.wordradio.radiolexicon.RadioLexiconActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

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
    /**
     * Fake backend, fetched from TestApp in each setUp. Tests change its store in place to shape
     * the server's answers.
     */
    private AppServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        // wxApi is cleared so a test can tell whether start-up created the SDK handle. The consent
        // test expects it to stay null until the user agrees.
        BaseApplication.wxApi = null;
    }

    /**
     * Builds the activity through create, start and resume, then drains the main looper so posted
     * start-up work, such as showing the consent popup, has run. A null intent is a plain launch;
     * the deep-link test passes a VIEW intent instead.
     */
    private InitActivity start(Intent intent) {
        InitActivity activity = Robolectric.buildActivity(InitActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads the popup most recently shown anywhere in the application, so it also sees popups that
     * replace earlier ones. One assertion guards against it being null.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void setServerVersion(String version) {
        // Overwrites appVersion inside the start area's version object. Tests that set "1.0.0"
        // expect no update offer, while tests that leave the fixture alone get forceUpdate and an
        // update popup.
        server.store.area("start").getAsJsonObject("version").addProperty("appVersion", version);
    }

    /**
     * With no stored consent, the consent popup must come up before any SDK or server call, and
     * declining needs a second confirmation.
     */
    @Test
    public void consentComesBeforeAnySdkAndDecliningLeaves() {
        InitActivity activity = start(null);
        PopupWindow consent = popup();
        assertTrue(consent.isShowing());
        assertNull(BaseApplication.wxApi);
        // The start area's actions array records app opens. It is still empty, so nothing reached
        // the server before consent.
        assertEquals(0, server.store.area("start").getAsJsonArray("actions").size());

        TextView hint = consent.getContentView().findViewById(R.id.tv_popup_hint);
        // The first clickable span in the hint text is expected to be the privacy-policy link. It
        // opens WebViewActivity with the policy address in the webUrl extra.
        ClickableSpan[] links = ((Spanned) hint.getText()).getSpans(0, hint.getText().length(), ClickableSpan.class);
        links[0].onClick(hint);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(AppPaths.PRIVACY_POLICY, page.getStringExtra("webUrl"));

        // The first decline keeps the consent popup open and shows another popup on top. Its right
        // button, tv_right, is what actually leaves.
        consent.getContentView().findViewById(R.id.tv_disagree).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(consent.isShowing());
        popup().getContentView().findViewById(R.id.tv_right).performClick();
        assertTrue(activity.isFinishing());
        assertNull(BaseApplication.wxApi);
        // Leaving must not store consent, so the next launch asks again.
        assertFalse(SharedPreferenceUtil.getAgreePrivacyStatus());
    }

    /**
     * Agreeing stores consent, creates the SDK handle and records exactly one app open on the
     * server.
     */
    @Test
    public void agreeingStoresConsentStartsSdksAndRecordsTheFirstOpen() {
        InitActivity activity = start(null);
        popup().getContentView().findViewById(R.id.tv_agree).performClick();
        // Recording the open is asynchronous, so the test polls until the actions array holds one
        // entry instead of asserting at once.
        TestApp.await(() -> server.store.area("start").getAsJsonArray("actions").size() == 1);
        assertTrue(SharedPreferenceUtil.getAgreePrivacyStatus());
        assertNotNull(BaseApplication.wxApi);
        // the start-up goes on to the version check: its popup shows here, not in the next test
        TestApp.await(() -> activity.updatePopup != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * For a logged-in user on the fixture's newer server version, start-up loads profile, welfare
     * config, festival ad and online status, then offers a forced update.
     */
    @Test
    public void startUpLoadsUserAndConfigAndOffersANewerVersion() {
        TestApp.agreePrivacy();
        TestApp.login("u1001");
        // nickName is cleared so the await below can only pass once start-up has fetched u1001's
        // profile again.
        AppState.LexiconState.nickName = null;
        InitActivity activity = start(null);
        // These loads finish independently, so one await joins them all, including forceUpdate
        // from the version check, before the individual values are asserted.
        TestApp.await(() -> "小明".equals(AppState.LexiconState.nickName)
                && AppState.WelfareState.weixin != null && AppPaths.FestivalAd.button != null
                && AppState.LexiconState.onlineStatus != null && activity.forceUpdate);
        assertEquals("study_helper_01", AppState.WelfareState.weixin);
        assertEquals("pages/index/index", AppState.WelfareState.miniprogramPath);
        assertEquals("日语五十音直播课", AppState.LexiconState.onlineStatus.getData().getTitle());
        assertTrue(BaseApplication.hasNewVersion);
        assertTrue(popup().isShowing());
        // Advancing the looper clock four seconds while the update popup is open checks that
        // start-up does not move on to another screen during that time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * When versions match, the first launch goes to the SplashActivity onboarding. Once
     * SPLASH_VERSION is 1, the next launch goes straight to MainActivity.
     */
    @Test
    public void sameVersionOpensOnboardingOnceThenTheMainScreen() {
        TestApp.agreePrivacy();
        setServerVersion("1.0.0");
        InitActivity activity = start(null);
        // InitActivity finishes itself once no update is offered. The four idle seconds that
        // follow let any delayed navigation run.
        TestApp.await(() -> activity.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A second read returns null, so exactly one screen was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(BaseApplication.hasNewVersion && popup() != null && popup().isShowing());

        // SPLASH_VERSION 1 is the value the onboarding's enter button writes (see
        // onboardingEntersOnlyFromTheLastPage). Preferences persist between the two launches in
        // this test.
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
        // The start is read from the application's shadow rather than the activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.client.ytkorean.user_welfare.ui.welfare.receive.ReceiveDataJapanActivity",
                next.getComponent().getClassName());
    }

    /**
     * Pressing the update button on the forced-update popup downloads the APK and starts an
     * install intent.
     */
    @Test
    public void updateNowDownloadsTheApkAndHandsItToTheInstaller() {
        TestApp.agreePrivacy();
        // Storage read permission is granted up front, so the flow does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        InitActivity activity = start(null);
        TestApp.await(() -> activity.forceUpdate && popup().isShowing());
        // tv_study_now is the update button on the update popup.
        popup().getContentView().findViewById(R.id.tv_study_now).performClick();
        TestApp.await(activity::isFinishing);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(AppPaths.getDownloadPath() + AppPaths.apkFileName);
        // The file written at the download path plus apkFileName must be exactly as long as the
        // apkSize the server declares. A truncated download would fail here.
        assertEquals(server.store.area("start").get("apkSize").getAsInt(), apk.length());
    }

    @Test
    public void failedUpdateToastsAndGoesOn() {
        TestApp.agreePrivacy();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The download url is pointed at a path the server does not serve, so the download fails.
        server.store.area("start").getAsJsonObject("version").addProperty("url", "download/missing.apk");
        InitActivity activity = start(null);
        TestApp.await(() -> activity.forceUpdate && popup().isShowing());
        popup().getContentView().findViewById(R.id.tv_study_now).performClick();
        TestApp.await(activity::isFinishing);
        // After the failure toast, start-up carries on as if no update were offered and opens
        // onboarding, because SPLASH_VERSION is unset.
        assertEquals("更新下载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionsCompareByNumberNotByText() {
        // Built without setup, so no lifecycle runs; compareVersion needs none.
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).get();
        // Numeric comparison part by part: 10 against 9 in the third part gives a positive result,
        // whereas comparing text would put "1.0.10" before "1.0.9".
        assertTrue(activity.compareVersion("1.0.10", "1.0.9") > 0);
        assertTrue(activity.compareVersion("1.0.0", "1.0.1") < 0);
        // An empty version compares as equal to "1.0.0" instead of failing.
        assertEquals(0, activity.compareVersion("", "1.0.0"));
    }

    @Test
    public void onboardingEntersOnlyFromTheLastPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The onboarding pager has four pages, and the enter button is hidden on the first one.
        assertEquals(4, splash.viewPager.getAdapter().getCount());
        assertEquals(android.view.View.GONE, splash.viewPager.getChildAt(0).findViewById(R.id.tv_enter).getVisibility());
        // Jumps to page index 3 without animation. The idle lets the pager create and lay out that
        // page.
        splash.viewPager.setCurrentItem(3, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View last = null;
        // The pager's children are not indexed by page position, so the loop looks for whichever
        // enter button is visible. If none is, last stays null and the click throws.
        for (int i = 0; i < splash.viewPager.getChildCount(); i++) {
            android.view.View enter = splash.viewPager.getChildAt(i).findViewById(R.id.tv_enter);
            if (enter.getVisibility() == android.view.View.VISIBLE) {
                last = enter;
            }
        }
        last.performClick();
        // Entering stores SPLASH_VERSION 1, which makes later launches skip onboarding, and then
        // opens MainActivity.
        assertEquals(1, SharedPreferenceUtil.get(splash, "SPLASH_VERSION", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenOpensEveryAreaFromItsTabs() {
        TestApp.agreePrivacy();
        TestApp.login("u1001");
        setServerVersion("1.0.0");
        SharedPreferenceUtil.put(RuntimeEnvironment.getApplication(), "SPLASH_VERSION", 1);
        // Both values are cleared so the await waits until start-up has fetched the user and the
        // supervise class id again.
        AppState.LexiconState.user = null;
        AppState.WelfareState.superviseClassId = 0;
        InitActivity init = start(null);
        TestApp.await(() -> init.isFinishing() && AppState.LexiconState.user != null
                && AppState.WelfareState.superviseClassId != 0);
        // MainActivity is built from the intent InitActivity started, so it gets whatever extras
        // start-up passed along.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(init).getNextStartedActivity()).setup().get();
        // One row per bottom-navigation tab in menu order. Each row lists, in child order, the
        // activity that each entry of that tab's panel must open.
        Class<?>[][] screens = {
                {LexiconChooseActivity.class, WordListActivity.class, SearchWordListActivity.class,
                        WordCollectActivity.class, ErrorWordListActivity.class, ReviewGroupUnitActivity.class,
                        ReviewGroupActivity.class, FiftyStudyListActivity.class, VocabularyTestHomeActivity.class,
                        RadioLexiconActivity.class},
                {CourseTypeListActivity.class, PayCourseListActivity.class, PublicClassActivity.class,
                        SelfClassActivity.class, SuperviseActivity.class},
                {ExamIndexActivity.class, ExamWorkedActivity.class, ExamErrorActivity.class, ExamCollectActivity.class},
                {UserInfoActivity.class, UserRuleActivity.class, StudyCalMaJiaActivity.class, QuestionActivity.class}};
        Map<Class<?>, Intent> opened = new HashMap<>();
        for (int tab = 0; tab < screens.length; tab++) {
            main.navigationView.setSelectedItemId(main.navigationView.getMenu().getItem(tab).getItemId());
            for (int other = 0; other < screens.length; other++) {
                // Selecting a tab must show its own panel and hide the other three.
                assertEquals(other == tab, main.panels[other].getVisibility() == View.VISIBLE);
            }
            for (int entry = 0; entry < screens[tab].length; entry++) {
                main.panels[tab].getChildAt(entry).performClick();
                Intent intent = shadowOf(main).getNextStartedActivity();
                assertEquals(screens[tab][entry].getName(), intent.getComponent().getClassName());
                // Each intent is kept by its target class so the extras can be checked after the
                // loop.
                opened.put(screens[tab][entry], intent);
            }
        }
        // SelfClassActivity and SuperviseActivity receive the class ids that start-up loaded from
        // the fixture, 301 and 401, as their id extra. -1 would mean the extra is missing.
        assertEquals(301, opened.get(SelfClassActivity.class).getIntExtra("id", -1));
        assertEquals(401, opened.get(SuperviseActivity.class).getIntExtra("id", -1));
        // The user-info entry passes the user loaded at start-up as the parcelable userData extra.
        UserDetailBean user = opened.get(UserInfoActivity.class).getParcelableExtra("userData");
        assertEquals("小明", user.getData().getNickName());

        // A null token counts as logged out. The user-info entry then goes to the activity named
        // by BaseApplication.LOGIN_ACTIVITY instead of the profile.
        BaseApplication.token = null;
        main.findViewById(R.id.entry_user_info).performClick();
        assertEquals(BaseApplication.LOGIN_ACTIVITY, shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
