/*
 * Robolectric tests drive the screens of the "my" section against the in-process AppServer from
 * TestApp. They check both what each screen shows and what the server store records. setUp signs
 * in u1001 and fills the shared AppState uid and phone before every test. tearDown resets the
 * static practice-finish flag and the word auto-play setting, because two tests change these
 * statics and they would otherwise carry into later tests. Each test builds its activity with
 * Robolectric and then acts on views, dialogs or callbacks directly. Where the app works
 * asynchronously, the test waits with TestApp.await before asserting.
 */
package com.raltavio.client.ui.my;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raltavio.client.R;
import com.raltavio.client.TestApp;
import com.raltavio.client.common.AppPaths;
import com.raltavio.client.module.PermissionBean;
import com.raltavio.client.module.user.StudyCalBean;
import com.raltavio.client.ui.my.feedback.FeedBackActivity;
import com.raltavio.client.ui.my.permission.PermissionManagerActivity;
import com.raltavio.client.ui.my.studycal.StudyCalMaJiaActivity;
import com.raltavio.client.ui.my.userrule.UserRuleActivity;
import com.raltavio.client.ui.my.wordsetting.WordSettingActivity;
import com.raltavio.client.ui.study.studyfinish.StudyFinishActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import appserver.AppServer;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import unnamed.AppState;
import unnamed.ImageDeleteEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback page, permissions, about us, the check-in calendar and the word settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Tests read server.store to see what the app sent, and some edit the seed data before they
     * start an activity.
     */
    private AppServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login("u1001");
        // The feedback test expects exactly these two values in the uid and contact fields of the
        // posted feedback, so they are set here on the shared state.
        AppState.LexiconState.uid = "u1001";
        AppState.LexiconState.phone = "138****0001";
    }

    @After
    public void tearDown() {
        // The calendar test sets this flag to 1 and the word-settings test turns auto-play off.
        // Both values are static, so they are restored to 0 and true after every test.
        AppState.LexiconState.practiceFinishFlag = 0;
        AppPaths.AudioAutoPlayConfig.wordAutoPlay = true;
    }

    private static String text(Activity activity, int id) {
        // The cast fails with ClassCastException if the id does not name a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void feedbackPageChoosesFilesRefusesABadCertificateAndWalksBackThroughItsHistory() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        // A no-op callback is enough, because the test only checks that the activity keeps this
        // same instance in fileCallback.
        ValueCallback<Uri[]> callback = uris -> { };
        // Calling the chrome client directly triggers the file chooser that a page's file input
        // would request. The activity must then start a chooser for result that wraps a
        // GET_CONTENT intent under EXTRA_INTENT.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals(callback, activity.fileCallback);

        // SslDecision records which decision the client makes. Clicking the dialog's positive
        // button must end in "cancel", so that button refuses the certificate. The looper is idled
        // so the click's posted work runs first.
        TestApp.SslDecision handler = new TestApp.SslDecision();
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", handler.decision);

        // Back walks the WebView history while it can go back: exactly one goBack and no finish.
        // Once canGoBack is false, the same key finishes the activity.
        shadowOf(web).setCanGoBack(true);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionsAreListedRefreshedAndLeadToTheSettings() {
        ActivityController<PermissionManagerActivity> controller =
                Robolectric.buildActivity(PermissionManagerActivity.class).setup();
        PermissionManagerActivity activity = controller.get();
        // Seven permission rows are listed, and row 2 is the one granted by CAMERA below. It
        // starts out not granted.
        assertEquals(7, activity.permissionAdapter.getData().size());
        assertFalse(((PermissionBean) activity.permissionAdapter.getItem(2)).isGranted());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The pause and resume make the activity re-read the granted state; without this lifecycle
        // step, row 2 would still show the old value.
        controller.pause().resume();
        assertTrue(((PermissionBean) activity.permissionAdapter.getItem(2)).isGranted());

        // Clicking row 0 must start the system app-details settings screen. That intent is read
        // from the application shadow, not the activity's.
        activity.permissionAdapter.getOnItemClickListener().onItemClick(activity.permissionAdapter, null, 0);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void aboutUsSendsFeedbackWithThePicturesKeptAndDialsService() throws IOException {
        UserRuleActivity activity = Robolectric.buildActivity(UserRuleActivity.class).setup().get();
        activity.findViewById(R.id.feedback_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("例句的发音太快了");
        dialog.findViewById(R.id.btn_commit).performClick();
        // With text entered but no picture, commit is refused with the toast asking for at least
        // one picture.
        assertEquals("请上传至少1张图片", ShadowToast.getTextOfLatestToast());

        // A small real file is written to the cache directory so the picker callback has a
        // readable path to upload.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        PhotoInfo photo = new PhotoInfo();
        photo.setPhotoPath(picture.getPath());
        // The same photo is passed twice. The test waits for two uploads and requires two
        // different URLs, so a duplicate pick still yields two separate entries.
        activity.photoCallback.onHandlerSuccess(1, Arrays.asList(photo, photo));
        TestApp.await(() -> activity.uploadedUrls.size() == 2);
        assertNotEquals(activity.uploadedUrls.get(0), activity.uploadedUrls.get(1));
        // Posting the delete event on the default EventBus must remove one of the two images from
        // the adapter.
        EventBus.getDefault().post(new ImageDeleteEvent(1));
        assertEquals(1, activity.imageAdapter.getImages().size());
        dialog.findViewById(R.id.btn_commit).performClick();
        TestApp.await(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        // The committed feedback lands in the "login" area's feedback array. It must carry only
        // the one remaining image URL plus the uid and phone set in setUp, and success closes the
        // dialog.
        JsonObject sent = server.store.area("login").getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals(1, sent.getAsJsonArray("imgUrls").size());
        assertEquals("u1001", sent.get("uid").getAsString());
        assertEquals("138****0001", sent.get("contact").getAsString());
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.call_service_layout).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.select_dialog_list)).performItemClick(null, 1, 1);
        // Item 1 of the call-service list starts a dial intent whose data is a tel: URI carrying
        // that item's number.
        assertEquals("tel:0000-00000002", shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void calendarShowsTheMonthAndOpensTheDailyCardOnlyWhenTodayIsDone() {
        // The user's entry in the study area is removed before the screen loads. The counts
        // asserted below are what the calendar shows for that state.
        server.store.area("study").getAsJsonObject("users").remove("u1001");
        StudyCalMaJiaActivity activity = Robolectric.buildActivity(StudyCalMaJiaActivity.class).setup().get();
        TestApp.await(() -> "12".equals(text(activity, R.id.today_count_text)));
        assertEquals("3", text(activity, R.id.running_days_text));
        assertEquals("6", text(activity, R.id.clock_days_text));
        // Forty-two cells are six weeks of seven days, so the month grid is always padded to a
        // full 6×7 block.
        assertEquals(42, activity.calendarAdapter.getData().size());
        // The finish button stays disabled while practiceFinishFlag is 0, the value restored by
        // tearDown.
        assertFalse(activity.findViewById(R.id.finish_button).isEnabled());
        String title = text(activity, R.id.month_title_text);
        activity.findViewById(R.id.prev_month_button).performClick();
        // The previous month loads asynchronously. The test waits only for the title to change, so
        // it does not depend on today's date.
        TestApp.await(() -> !title.equals(text(activity, R.id.month_title_text)));

        // With the flag at 1, a freshly built calendar enables the button, and clicking it opens
        // StudyFinishActivity.
        AppState.LexiconState.practiceFinishFlag = 1;
        StudyCalMaJiaActivity done = Robolectric.buildActivity(StudyCalMaJiaActivity.class).setup().get();
        done.findViewById(R.id.finish_button).performClick();
        assertEquals(StudyFinishActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void daysOfAMonthInALaterYearAreNotBeforeToday() {
        StudyCalMaJiaActivity activity = Robolectric.buildActivity(StudyCalMaJiaActivity.class).setup().get();
        // dayList is cleared first so only the days of the filled month are checked.
        activity.dayList.clear();
        // The third argument is a 31-character array in which every character is '3', one per day.
        // The month is January of the year after the one selected, so no day in it may be marked
        // as before today.
        activity.fillCalendar(activity.selectedYear + 1, 1, new String(new char[31]).replace('\0', '3').toCharArray());
        for (StudyCalBean day : activity.dayList) {
            assertFalse(day.isBefore());
        }
    }

    @Test
    public void wordSettingsAreKeptAndMirroredIntoTheAudioSettings() {
        WordSettingActivity activity = Robolectric.buildActivity(WordSettingActivity.class).setup().get();
        Switch word = activity.findViewById(R.id.swith_word);
        // The switch starts checked because tearDown restores wordAutoPlay to true.
        assertTrue(word.isChecked());
        word.performClick();
        assertFalse(AppPaths.AudioAutoPlayConfig.wordAutoPlay);
        // A second instance reading the switch back unchecked shows that the value is stored, not
        // only held in the first view.
        WordSettingActivity again = Robolectric.buildActivity(WordSettingActivity.class).setup().get();
        assertFalse(((Switch) again.findViewById(R.id.swith_word)).isChecked());
    }
}
