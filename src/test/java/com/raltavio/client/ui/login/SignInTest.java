/*
 * Robolectric tests for sign-in by phone code and by e-mail code, the phone area picker and the
 * login gate, run against the in-process AppServer. Each code the server sends is recorded in the
 * login area's codes object, keyed by phone number or e-mail address. sentCode reads it back so a
 * test can type the real code. Each LoginFinishedEvent posted on the default EventBus increments a
 * counter. setUp starts every test logged out with isGet at 1, and tearDown unregisters the
 * subscriber and resets isGet.
 */
package com.raltavio.client.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.google.gson.JsonObject;
import com.raltavio.client.R;
import com.raltavio.client.TestApp;
import com.raltavio.client.common.AppPaths;
import com.raltavio.client.ui.login.bindphone.BindPhoneActivity;
import com.raltavio.client.ui.login.lostcode.LostCodeActivity;
import com.raltavio.client.ui.login.onekey.OneLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import appserver.AppServer;
import unnamed.AppState;
import unnamed.LoginFinishedEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone and e-mail sign-in, the area code, and the login gate. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private AppServer server;
    /**
     * Counts LoginFinishedEvent posts. JUnit makes a new instance for each test, so the count
     * starts at 0.
     */
    private int loginsFinished;

    @Before
    public void setUp() {
        server = TestApp.server();
        // An empty token means logged out; the refused-code test asserts isLoggedIn is false.
        BaseApplication.token = "";
        // At 1, a successful sign-in closes the login screens and posts LoginFinishedEvent. The
        // new-phone test sets 0 and expects the welfare route with no event.
        AppState.WelfareState.isGet = 1;
        // Registration lets onLoginFinished count events. tearDown unregisters it so an old test
        // instance does not keep counting events from later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // isGet is static, so it is put back to keep this class's value out of other tests.
        AppState.WelfareState.isGet = 0;
    }

    @Subscribe
    public void onLoginFinished(LoginFinishedEvent event) {
        loginsFinished++;
    }

    private String sentCode(String to) {
        JsonObject codes = server.store.area("login").getAsJsonObject("codes");
        // Returns null both before any code exists (no codes object) and when no code was sent to
        // this recipient. This lets awaits poll until the server has handled the request.
        return codes == null || !codes.has(to) ? null : codes.get(to).getAsString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the phone screen from the login screen and asks a code for the phone. */
    private BindPhoneActivity askCode(Activity login, String phone) {
        login.findViewById(R.id.bt_phone_login).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
        type(activity, R.id.edit_phone, phone);
        activity.findViewById(R.id.send_code).performClick();
        // Besides a recorded code, the send button must be disabled, which shows the resend
        // countdown has started.
        TestApp.await(() -> sentCode(phone) != null && !activity.findViewById(R.id.send_code).isEnabled());
        return activity;
    }

    /**
     * A correct phone code signs in, loads the profile, finishes both the phone and login screens,
     * and posts exactly one LoginFinishedEvent.
     */
    @Test
    public void phoneCodeSignsInAndClosesTheLoginScreens() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        BindPhoneActivity activity = askCode(login, "13800000001");
        TextView lostCode = activity.findViewById(R.id.tv_code);
        assertEquals(View.GONE, lostCode.getVisibility());
        // The lost-code link stays hidden at first and appears after sixteen seconds of virtual
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(View.VISIBLE, lostCode.getVisibility());

        type(activity, R.id.et_code, sentCode("13800000001"));
        activity.findViewById(R.id.bt_bind).performClick();
        TestApp.await(activity::isFinishing);
        assertTrue(BaseApplication.isLoggedIn());
        assertEquals("小明", AppState.LexiconState.nickName);
        assertTrue(login.isFinishing());
        assertEquals(1, loginsFinished);
        // The CourseJapaneseToken preference is written after sign-in without blocking it, so it
        // is awaited separately.
        TestApp.await(() -> !"".equals(SharedPreferenceUtil.get(RuntimeEnvironment.getApplication(), "CourseJapaneseToken", "")));
    }

    @Test
    public void wrongCodeOrEmptyPhoneIsRefused() {
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        activity.findViewById(R.id.send_code).performClick();
        // Sending with an empty phone field is stopped by a toast before any request.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edit_phone, "13800000001");
        activity.findViewById(R.id.send_code).performClick();
        TestApp.await(() -> sentCode("13800000001") != null);
        // Chooses a code that is sure to differ from the one the server sent.
        type(activity, R.id.et_code, sentCode("13800000001").equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.bt_bind).performClick();
        TestApp.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(BaseApplication.isLoggedIn());
        // After the server rejects the code, the user stays logged out and the loading dialog has
        // been dismissed.
        assertFalse(activity.mLoadingDialog.isShowing());
    }

    /**
     * An unknown phone gets a new account whose nickname ends in the last four digits:
     * "13912345678" gives "5678". With isGet at 0, it routes to the study-plan welfare screen and
     * posts no LoginFinishedEvent.
     */
    @Test
    public void newPhoneMakesAnAccountAndRoutesToTheWelfarePage() {
        AppState.WelfareState.isGet = 0;
        BindPhoneActivity activity = askCode(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13912345678");
        type(activity, R.id.et_code, sentCode("13912345678"));
        activity.findViewById(R.id.bt_bind).performClick();
        TestApp.await(activity::isFinishing);
        assertEquals("用户5678", AppState.LexiconState.nickName);
        assertEquals("com.client.ytkorean.user_welfare.ui.welfare.StudyPlanActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, loginsFinished);
    }

    @Test
    public void pickedAreaFillsTheAreaField() {
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        activity.findViewById(R.id.areaCode_text).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        Activity areas = Robolectric.buildActivity(PhoneAreaActivity.class, next).setup().get();
        // The picker's list is the first child of the content view. The item at position 4 is
        // expected to carry "+81", which is written back into the area field as the picker
        // finishes.
        ListView list = (ListView) ((ViewGroup) areas.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, 4, 4);
        assertTrue(areas.isFinishing());
        assertEquals("+81", ((TextView) activity.findViewById(R.id.areaCode_text)).getText().toString());
    }

    /**
     * The e-mail screen, opened with the phone in the phoneText extra, links to the user
     * agreement. It refuses to submit until iv_cover is pressed, then signs in and posts one
     * LoginFinishedEvent.
     */
    @Test
    public void emailCodeSignsInAndAgreementOpensItsPage() {
        Intent intent = new Intent().putExtra("phoneText", "13800000001");
        LostCodeActivity activity = Robolectric.buildActivity(LostCodeActivity.class, intent).setup().get();
        TextView agreement = activity.findViewById(R.id.tv_yuedu);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        assertEquals(AppPaths.USER_AGREEMENT, shadowOf(activity).getNextStartedActivity().getStringExtra("webUrl"));

        type(activity, R.id.ed_mail, "xiaoming@example.com");
        activity.findViewById(R.id.tv_code).performClick();
        TestApp.await(() -> sentCode("xiaoming@example.com") != null);
        type(activity, R.id.ed_code, sentCode("xiaoming@example.com"));
        activity.findViewById(R.id.btn_submit).performClick();
        // The first submit, with the agreement not yet accepted, only shows the read-the-agreement
        // hint.
        assertEquals(activity.getString(R.string.hint_read_the_agreement), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.iv_cover).performClick();
        activity.findViewById(R.id.btn_submit).performClick();
        TestApp.await(activity::isFinishing);
        assertTrue(BaseApplication.isLoggedIn());
        assertEquals(1, loginsFinished);
    }

    @Test
    public void loginGateOpensOneKeyLoginWhichHandsOverToCodeLogin() {
        Activity any = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // checkLogin returns false while logged out and starts OneLoginActivity as a side effect.
        assertFalse(BaseApplication.checkLogin(any));
        Intent gate = shadowOf(any).getNextStartedActivity();
        assertEquals(OneLoginActivity.class.getName(), gate.getComponent().getClassName());
        Activity oneKey = Robolectric.buildActivity(OneLoginActivity.class, gate).setup().get();
        // OneLoginActivity finishes at once and hands over to the code login screen.
        assertTrue(oneKey.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(oneKey).getNextStartedActivity().getComponent().getClassName());
    }
}
