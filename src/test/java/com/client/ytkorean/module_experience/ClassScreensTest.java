/*
 * Robolectric tests of the public, self-study and supervised class screens, run against the
 * AppServer returned by TestApp.server(). The tests read its stored "course" data back to check
 * reservations and consults. Each test opens a screen with "id" and "type" extras, waits with
 * TestApp.await for asynchronous loads, and then checks views, toasts, dialogs and started
 * intents. setUp clears the login token and presets the live-class status with 128 appointments;
 * tearDown resets the static unlock and hide-purchase flags, so no test sees another's settings.
 */
package com.client.ytkorean.module_experience;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.module.OnlineStatusBean;
import com.client.ytkorean.module_experience.ui.experience.pubclass.PublicClassActivity;
import com.client.ytkorean.module_experience.ui.experience.self.SelfClassActivity;
import com.client.ytkorean.module_experience.ui.experience.supervise.SuperviseActivity;
import com.client.ytkorean.module_experience.ui.web.MvpWebViewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.raltavio.client.TestApp;
import com.ytejapanese.client.module_experience.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import appserver.AppServer;
import unnamed.AppState;
import unnamed.GlobalFlags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassScreensTest {
    private AppServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        // Every test starts logged out; the reservation test relies on this to reach the login
        // screen first.
        BaseApplication.token = null;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The preset count of 128 is what the reservation test expects to rise to 129.
        AppState.LexiconState.onlineStatus = new Gson().fromJson(
                "{\"data\":{\"title\":\"日语五十音直播课\",\"startTime\":1893456000000,\"appointment\":128}}", OnlineStatusBean.class);
    }

    @After
    public void tearDown() {
        // These flags are static and are set by individual tests, so they are reset here after
        // every test.
        GlobalFlags.isUnlocked = false;
        BaseApplication.hidePurchase = false;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static <T extends Activity> T open(Class<T> type, int id, int pageType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("id", id).putExtra("type", pageType);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private JsonArray consults() {
        // These are the consult records the server kept; each consult test expects exactly one new
        // entry.
        return server.store.area("course").getAsJsonArray("consults");
    }

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when the screen started nothing, which some tests check for.
        return next == null ? null : next.getComponent().getClassName();
    }

    private PublicClassActivity openPublicClass(int id, int pageType) {
        PublicClassActivity activity = open(PublicClassActivity.class, id, pageType);
        // The adapter and listener are set only after loading, and the extra 400 ms lets the
        // player start.
        TestApp.await(() -> activity.adapter != null && activity.actionListener != null);
        idle(400);
        return activity;
    }

    @Test
    public void publicClassListsTheLessonsAndPlaysTheChosenOne() {
        PublicClassActivity activity = openPublicClass(203, 0);
        // For class 203 the test expects seven lessons, with the third one selected and playing.
        assertEquals(7, activity.adapter.getData().size());
        assertTrue(activity.adapter.getData().get(2).isSelected());
        assertFalse(activity.adapter.getData().get(0).isSelected());
        assertEquals("N2 阅读解题技巧", activity.videoTitleText.getText().toString());
        assertTrue(activity.videoPlayer.isInPlayingState());

        // The view argument is null, so the listener can rely only on the position.
        activity.adapter.getOnItemClickListener().onItemClick(activity.adapter, null, 0);
        // The title changes only after the chosen lesson loads, hence the wait.
        TestApp.await(() -> "五十音一小时速记".equals(activity.videoTitleText.getText().toString()));
    }

    @Test
    public void reservingTheLiveClassNeedsLoginAndIsRecorded() {
        PublicClassActivity activity = openPublicClass(201, 0);
        assertEquals("预约", activity.bannerView.orderText.getText().toString());
        // When logged out, the tap opens the login screen and the server records no reservation.
        activity.bannerView.orderLayout.performClick();
        assertEquals(BaseApplication.LOGIN_ACTIVITY, started(activity));
        assertEquals(0, server.store.area("course").getAsJsonArray("reservations").size());

        TestApp.login("u1001");
        activity.bannerView.orderLayout.performClick();
        // After login, the same tap books the class; the test waits for the booked flag, then
        // checks the stored user, the count rising from 128 to 129, the label and the result code.
        TestApp.await(() -> AppState.LexiconState.onlineStatus.getData().isIsAppointment());
        assertEquals("u1001", server.store.area("course").getAsJsonArray("reservations").get(0).getAsString());
        assertEquals(129, AppState.LexiconState.onlineStatus.getData().getAppointment());
        assertEquals("已预约", activity.bannerView.orderText.getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void theLiveBannerOpensTheRoomOnlyWithItsAddress() {
        PublicClassActivity activity = openPublicClass(201, 1);
        View live = activity.bannerView.findViewById(R.id.rl_all);
        // Without a live address the tap only shows a toast and starts nothing.
        live.performClick();
        assertEquals("未获得直播间地址", ShadowToast.getTextOfLatestToast());
        assertNull(started(activity));

        // Once an address is set, the same tap opens the web screen with that address as "webUrl".
        AppState.LexiconState.onlineStatus.getData().setLiveUrl("https://live.example.com/room/1");
        live.performClick();
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(MvpWebViewActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("https://live.example.com/room/1", room.getStringExtra("webUrl"));
    }

    @Test
    public void publicClassSharesConsultsSticksAndLeavesFullScreenFirst() {
        PublicClassActivity activity = openPublicClass(201, 0);
        activity.shareImage.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Asking posts one consult tagged "公开课" (public class), and a dialog appears once the
        // reply arrives.
        activity.askText.performClick();
        TestApp.await(() -> consults().size() == 1);
        assertEquals("公开课", consults().get(0).getAsJsonObject().get("source").getAsString());
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // Scrolling past the header switches the title to the "回到顶部" (back to top) text.
        activity.stickyLayout.scrollTo(0, 2000);
        assertEquals("回到顶部", activity.titleText.getText().toString());

        activity.videoPlayer.startWindowFullscreen(activity, true, true, false);
        // The first back press only leaves full screen; the second one closes the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scrollingToALessonAboveTheVisibleOnesLandsOnIt() {
        PublicClassActivity activity = openPublicClass(201, 0);
        LinearLayoutManager manager = (LinearLayoutManager) activity.publicRecycler.getLayoutManager();
        // The list is scrolled down first so that lesson 1 lies above the visible rows before the
        // screen's own scrollToPosition is tried.
        activity.publicRecycler.scrollToPosition(7);
        idle(100);
        assertTrue(manager.findFirstVisibleItemPosition() > 1);
        activity.scrollToPosition(1);
        idle(100);
        assertEquals(1, manager.findFirstVisibleItemPosition());
    }

    @Test
    public void selfClassShowsTheOfferAndFiltersTheListByType() {
        SelfClassActivity activity = open(SelfClassActivity.class, 301, 0);
        // Both the five-row list and the signup callback arrive asynchronously, so the test waits
        // for both.
        TestApp.await(() -> activity.adapter.getData().size() == 5 && activity.signupCallback != null);
        assertEquals("¥299 立即报名", activity.buyButton.getText().toString());

        activity.writeFilterButton.performClick();
        // The writing filter has no matching items, so it only shows the "暂无对应题型" (no such
        // question type) toast.
        assertEquals("暂无对应题型", ShadowToast.getTextOfLatestToast());
        activity.hearingFilterButton.performClick();
        assertEquals(View.VISIBLE, activity.filterPopupLayout.getVisibility());
        // The popup's second child picks "听后复述", which cuts the list to one row, renames the
        // button and hides the popup.
        activity.filterPopupLayout.getChildAt(1).performClick();
        TestApp.await(() -> activity.adapter.getData().size() == 1);
        assertEquals("听后复述", activity.hearingFilterButton.getText().toString());
        assertEquals(View.GONE, activity.filterPopupLayout.getVisibility());

        activity.buyButton.performClick();
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(MvpWebViewActivity.class.getName(), buy.getComponent().getClassName());
    }

    private static View row(int id) {
        // The id of this bare view is all onItemClicked reads to tell which part of a row was
        // tapped.
        View view = new View(RuntimeEnvironment.getApplication());
        view.setId(id);
        return view;
    }

    @Test
    public void selfClassPlaysFreeOrUnlockedVideosWithTheirCoverAndOtherwiseConsults() {
        SelfClassActivity activity = open(SelfClassActivity.class, -1, 0);
        TestApp.await(() -> activity.adapter.getData().size() == 5);
        // Row 3 is locked while the unlock flag is false, so the tap posts a "自学课" consult and
        // nothing plays.
        activity.onItemClicked(activity.adapter, row(R.id.ll_self_info), 3);
        TestApp.await(() -> consults().size() == 1);
        assertEquals("自学课", consults().get(0).getAsJsonObject().get("source").getAsString());
        assertFalse(activity.videoPlayer.isInPlayingState());

        GlobalFlags.isUnlocked = true;
        // With the unlock flag set, the same row plays and its cover is requested through Glide.
        activity.onItemClicked(activity.adapter, row(R.id.ll_self_info), 3);
        idle(100);
        assertTrue(activity.videoPlayer.isInPlayingState());
        View cover = ((ViewGroup) activity.videoPlayer.findViewById(R.id.thumb)).getChildAt(0);
        // Glide keeps its request under this tag on the target view, so the loaded address can be
        // read back.
        Object request = cover.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(String.valueOf(request).contains("h5/logo.png"));

        activity.onItemClicked(activity.adapter, row(R.id.tv_go_practice), 0);
        assertNull(started(activity)); // no practice screen is part of this app
    }

    @Test
    public void hiddenPurchaseHidesTheBuyButtonsAndBanners() {
        BaseApplication.hidePurchase = true;
        SelfClassActivity self = open(SelfClassActivity.class, 301, 0);
        TestApp.await(() -> self.signupCallback != null);
        // With purchase hidden, the buy button is INVISIBLE and tapping the ad starts nothing.
        assertEquals(View.INVISIBLE, self.buyButton.getVisibility());
        self.selfAdImage.performClick();
        assertNull(started(self));

        SuperviseActivity supervise = open(SuperviseActivity.class, 401, 0);
        TestApp.await(() -> supervise.popup != null);
        assertEquals(View.INVISIBLE, supervise.buyButton.getVisibility());
        ShadowAlertDialog.getLatestAlertDialog().dismiss(); // the popup shown as it arrived
        supervise.selfAdImage.performClick();
        // After the arrival popup is dismissed, the ad tap must not show it again.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void supervisedClassHasTwoTabsAPurchasePopupAndConsult() {
        SuperviseActivity activity = open(SuperviseActivity.class, 401, 0);
        assertEquals(2, activity.tabLayout.getTabCount());
        activity.viewPager.setCurrentItem(1);
        // Moving the pager to page 1 also moves the tab bar to tab 1.
        assertEquals(1, activity.tabLayout.getCurrentTab());
        TestApp.await(() -> activity.popup != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // shown as it arrives

        activity.buyButton.performClick();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("日语督学班", shadowOf(popup).getTitle().toString());
        // Confirming the purchase popup opens a web page whose "webUrl" ends with the share page
        // path.
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertTrue(buy.getStringExtra("webUrl").endsWith("h5/share.html"));

        activity.askButton.performClick();
        TestApp.await(() -> consults().size() == 1);
        // The consult is tagged "督学课" (supervised class).
        assertEquals("督学课", consults().get(0).getAsJsonObject().get("source").getAsString());
    }
}
