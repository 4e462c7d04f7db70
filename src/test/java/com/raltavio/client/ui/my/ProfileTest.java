/*
 * Robolectric tests for the profile screen, UserInfoActivity, against the in-process AppServer as
 * user u1001. The test keeps user, the store's own JSON object for u1001, so server-side writes
 * are asserted by reading it. setUp saves the same data as the local user info, and open wraps it
 * in a response-shaped UserDetailBean passed as the userData extra. Edits reach the screen as
 * EventBus events or clicks, and confirmation popups are answered through confirmPopup. Every
 * controller from open is kept in opened and run down to destroy in tearDown.
 */
package com.raltavio.client.ui.my;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raltavio.client.R;
import com.raltavio.client.TestApp;
import com.raltavio.client.common.AppPaths;
import com.raltavio.client.module.user.UserDetailBean;
import com.raltavio.client.ui.login.onekey.OneLoginActivity;
import com.raltavio.client.ui.my.feedback.FeedBackActivity;
import com.raltavio.client.ui.my.userinfo.UserInfoActivity;
import com.raltavio.client.ui.my.username.EditNameActivity;
import com.raltavio.client.utils.UserInfoUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;
import unnamed.AppState;
import unnamed.EditIconEvent;
import unnamed.EditSexEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile: what it shows, the profile changes, update, log out and account cancellation. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Controllers opened during a test, torn down in tearDown so no screen stays alive into the
     * next test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private AppServer server;
    /**
     * The server's live record for u1001; the screen's saves show up here.
     */
    private JsonObject user;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login("u1001");
        user = server.store.users().getAsJsonObject("u1001");
        // Saves the server's user as the local user info, so the screen and the server start with
        // the same data.
        UserInfoUtils.saveUserInfos(RuntimeEnvironment.getApplication(), new Gson().fromJson(user, UserDetailBean.DataBean.class));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private ActivityController<UserInfoActivity> open() {
        // Wraps the user JSON as {"code":0,"data":...} so Gson can parse it into the bean the
        // screen expects in userData.
        UserDetailBean bean = new Gson().fromJson("{\"code\":0,\"data\":" + user + "}", UserDetailBean.class);
        ActivityController<UserInfoActivity> controller =
                Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("userData", bean)).setup();
        opened.add(controller);
        return controller;
    }

    private static String text(UserInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Presses the right button of the popup the screen just showed. */
    private static void confirmPopup() {
        // Idles first because the screen shows its popup through posted work.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_right).performClick();
    }

    @Test
    public void showsTheUserAndSavesANewNickname() {
        ActivityController<UserInfoActivity> controller = open();
        UserInfoActivity activity = controller.get();
        assertEquals("小明", text(activity, R.id.tv_account));
        assertEquals("xiaoming@example.com", text(activity, R.id.tv_binding_mailbox_num));
        assertFalse(text(activity, R.id.cacheSize).isEmpty());

        activity.findViewById(R.id.rl_edit_name).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("小明", next.getStringExtra("username"));
        EditNameActivity edit = Robolectric.buildActivity(EditNameActivity.class, next).setup().get();
        EditText name = edit.findViewById(R.id.edt_name);
        name.setText("ab");
        edit.findViewById(R.id.common_title_right).performClick();
        // "ab" is refused because a name must have at least three characters, so nothing is saved.
        assertEquals("请输入至少3个字符哦~", ShadowToast.getTextOfLatestToast());
        name.setText("小明同学");
        edit.findViewById(R.id.common_title_right).performClick();
        TestApp.await(edit::isFinishing);
        assertEquals("小明同学", user.get("nickName").getAsString());
        // Pausing and resuming makes the screen show the saved name again, as it does on returning
        // from the edit screen.
        controller.pause().resume();
        assertEquals("小明同学", text(activity, R.id.tv_account));
    }

    /**
     * Without a userData extra, an EditSexEvent still reaches the server, and value 2 shows the
     * second label.
     */
    @Test
    public void theSexIsSavedWhenNoUserCameWithTheScreen() {
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
        opened.add(controller);
        EventBus.getDefault().post(new EditSexEvent(2));
        TestApp.await(() -> "女生".equals(text(controller.get(), R.id.tv_sex)));
        assertEquals(2, user.get("sex").getAsInt());
    }

    @Test
    public void sexAvatarAndTailoredChoicesAreSaved() throws IOException {
        UserInfoActivity activity = open().get();
        EventBus.getDefault().post(new EditSexEvent(2));
        TestApp.await(() -> "女生".equals(text(activity, R.id.tv_sex)));
        assertEquals(2, user.get("sex").getAsInt());

        // A three-byte file is enough to upload as the new avatar.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        EventBus.getDefault().post(new EditIconEvent(photo.getPath()));
        TestApp.await(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(user.get("icon").getAsString(), AppState.LexiconState.icon);
        // The server stores the upload under a path starting with "icon/", and the client keeps
        // that same path as the current icon.
        assertTrue(AppState.LexiconState.icon.startsWith("icon/"));

        // Tapping the row turns the tailored-recommendation switch on and saves tailored as 1 on
        // the server.
        activity.findViewById(R.id.rl_recommend_more).performClick();
        TestApp.await(() -> ((SwitchCompat) activity.findViewById(R.id.toggle_button)).isChecked());
        assertEquals(1, user.get("tailored").getAsInt());
    }

    @Test
    public void updateCanBeClosedAndInstallsTheDownload() {
        UserInfoActivity activity = open().get();
        activity.findViewById(R.id.rl_version_update).performClick();
        TestApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(Looper.getMainLooper()).idle();
        View update = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The update popup opened from the profile shows a close icon.
        assertEquals(View.VISIBLE, update.findViewById(R.id.iv_close).getVisibility());
        update.findViewById(R.id.tv_study_now).performClick();
        TestApp.await(activity::isFinishing);
        // The download is saved under getApkDir plus apkFileName and must be exactly 262144 bytes
        // long, 256 KiB.
        assertEquals(262144, new File(AppPaths.getApkDir(), AppPaths.apkFileName).length());
    }

    @Test
    public void logOutForgetsTheToken() {
        UserInfoActivity activity = open().get();
        activity.findViewById(R.id.rl_edit_logout).performClick();
        // Confirming the logout popup clears the login and closes the profile.
        confirmPopup();
        assertFalse(BaseApplication.isLoggedIn());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void accountIsCancelledAfterTwoConfirmations() {
        UserInfoActivity activity = open().get();
        activity.findViewById(R.id.tv_cancel_account).performClick();
        // The first confirmation only leads to a second popup, and the account still exists. The
        // second confirmation deletes it on the server and logs out.
        confirmPopup();
        assertTrue(server.store.users().has("u1001"));
        confirmPopup();
        TestApp.await(activity::isFinishing);
        assertFalse(server.store.users().has("u1001"));
        assertFalse(BaseApplication.isLoggedIn());
    }

    @Test
    public void entriesCacheAndTheLoginGate() {
        UserInfoActivity activity = open().get();
        activity.findViewById(R.id.rl_advise).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The rating entry asks first in an AlertDialog. Its positive button starts an intent with
        // a market URI.
        activity.findViewById(R.id.rl_score).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        activity.findViewById(R.id.rl_clear_cache).performClick();
        confirmPopup();
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());

        // An empty token counts as logged out, so the recommend-friend entry is gated to
        // OneLoginActivity.
        BaseApplication.token = "";
        activity.findViewById(R.id.rl_recommend_friend).performClick();
        assertEquals(OneLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
