/*
 * Robolectric tests drive the course screens against the in-process server from TestApp, then
 * check what the activities show and what the server's "course" store area holds. setUp takes the
 * server, clears the static token and gives every media source a fixed duration, so a video can be
 * played to its end by advancing the main looper's clock. Tests log in with TestApp.login where a
 * user is needed, wait on asynchronous loads with TestApp.await, and read or edit the store's JSON
 * directly to plant orders or check records. openCourse is shared by the detail-screen tests and
 * returns the controller, so a test can pause and resume the screen.
 */
package com.raltavio.client.ui.course;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.google.gson.JsonObject;
import com.raltavio.client.R;
import com.raltavio.client.TestApp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import appserver.AppServer;
import unnamed.CourseListFragment;
import unnamed.TabPagerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    private AppServer server;

    @Before
    public void setUp() {
        // Kept so tests can plant data in its store and inspect what the screens wrote there.
        server = TestApp.server();
        // The token is static and outlives a test instance, so it is cleared here; tests that need
        // a user log in themselves.
        BaseApplication.token = null;
        // every video "plays" for one second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms, running every task posted to run within
        // that window; openCourse and the playback tests use it for delayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void courseTypesOpenOnTheGivenTabWithThatCategorysCourses() {
        // Position 2 selects the third of the three tabs, as the two assertions below confirm.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseTypeListActivity.class).putExtra("position", 2);
        CourseTypeListActivity activity = Robolectric.buildActivity(CourseTypeListActivity.class, intent).setup().get();
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertEquals(2, activity.viewPager.getCurrentItem());
        // The pager adapter hands back the fragment for tab 2, and that fragment's root view is
        // the course RecyclerView.
        CourseListFragment hobbies = (CourseListFragment) ((TabPagerAdapter) activity.viewPager.getAdapter()).getItem(2);
        RecyclerView list = (RecyclerView) hobbies.getView();
        // The list fills asynchronously, so the test waits for the server's nine courses in that
        // category instead of asserting at once.
        TestApp.await(() -> list.getAdapter().getItemCount() == 9);
    }

    @Test
    public void paidCoursesLoadPageByPageAndOpenTheDetail() {
        PayCourseListActivity activity = Robolectric.buildActivity(PayCourseListActivity.class).setup().get();
        // The first page holds 20 courses; scrolling far past the end triggers the next page,
        // which brings the total to 22.
        TestApp.await(() -> activity.courseAdapter.getData().size() == 20);
        activity.courseList.scrollBy(0, 100000);
        TestApp.await(() -> activity.courseAdapter.getData().size() == 22);

        // Called directly with a null view; only the adapter and position 0 decide which course is
        // opened.
        activity.onCourseClick(activity.courseAdapter, null, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailV2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.courseAdapter.getItem(0).getId(), next.getIntExtra("microCourseId", -1));
    }

    private ActivityController<VideoDetailV2Activity> openCourse(int id) {
        // Opens the detail screen of one course at videoId 0, waits until courseDetail has loaded,
        // then idles 500 ms so work the screen posts after loading has run before the test looks
        // at it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailV2Activity.class)
                .putExtra("microCourseId", id).putExtra("videoId", 0);
        ActivityController<VideoDetailV2Activity> controller = Robolectric.buildActivity(VideoDetailV2Activity.class, intent).setup();
        TestApp.await(() -> controller.get().courseDetail != null);
        idle(500);
        return controller;
    }

    @Test
    public void anUnboughtCourseStaysLockedAndBuyingNeedsTheAgreement() {
        TestApp.login("u1001");
        VideoDetailV2Activity activity = openCourse(101).get();
        // Without an order for course 101 the current video has an empty URL and the play icon
        // stays visible.
        assertEquals("", activity.currentVideo.getVideoUrl());
        assertEquals(View.VISIBLE, activity.playIconView.getVisibility());

        activity.buyLayout.performClick();
        // The agreement box is left unchecked, so buying stops at the toast and the server store
        // gets no order.
        assertEquals("请先阅读并同意课程服务协议", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store.area("course").getAsJsonArray("orders").size());
    }

    @Test
    public void buyingCreatesAnUnpaidOrderAndAPaidCourseReloadsUnlocked() {
        TestApp.login("u1001");
        // Buying goes through the WeChat API object, so the test installs one created with the
        // opensdk factory before the screen opens.
        BaseApplication.wxApi = WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "test", true);
        ActivityController<VideoDetailV2Activity> controller = openCourse(101);
        VideoDetailV2Activity activity = controller.get();
        // Checking the agreement first is what lets the buy click reach the server instead of the
        // toast.
        activity.agreeCheckView.performClick();
        activity.buyLayout.performClick();
        // payOrderNo is set once the server answers, and by then the order is stored unpaid under
        // the user's uid.
        TestApp.await(() -> activity.payOrderNo != null);
        JsonObject order = server.store.area("course").getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("u1001", order.get("uid").getAsString());
        assertFalse(order.get("paid").getAsBoolean());

        assertEquals(0, activity.courseDetail.getData().getHasBuy());
        order.addProperty("paid", true); // the test's own call: WeChat Pay answered paid
        // Marking the stored order paid and cycling pause and resume makes the screen reload the
        // detail, which now reports hasBuy 1 and a real URL for video 1011.
        controller.pause().resume();
        TestApp.await(() -> activity.courseDetail.getData().getHasBuy() == 1);
        idle(500);
        assertTrue(activity.currentVideo.getVideoUrl().endsWith("h5/video/1011.mp4"));
    }

    @Test
    public void aBoughtCourseRecordsStartAndCompletionAndSwitchesVideos() {
        TestApp.login("u1001");
        JsonObject paid = new JsonObject();
        // A paid order for u1001 and course 101 is planted before opening, so the course loads
        // already bought.
        paid.addProperty("uid", "u1001");
        paid.addProperty("courseId", 101);
        paid.addProperty("paid", true);
        server.store.area("course").getAsJsonArray("orders").add(paid);
        VideoDetailV2Activity activity = openCourse(101).get();
        // Records are keyed by uid, then course id; "last" holds the last started video and
        // "finished" the completed ones.
        JsonObject records = server.store.area("course").getAsJsonObject("records");
        TestApp.await(() -> records.has("u1001"));
        assertEquals(1011, records.getAsJsonObject("u1001").getAsJsonObject("101").get("last").getAsInt());

        // Two seconds is more than the one-second duration, so the completion callback fires and
        // adds one finished entry.
        idle(2000); // the video plays to its end
        TestApp.await(() -> records.getAsJsonObject("u1001").getAsJsonObject("101").getAsJsonArray("finished").size() == 1);

        // Row 1 of the video list is video 1012; selecting it switches videoId at once, and the
        // server's "last" follows asynchronously.
        activity.onVideoItemClick(activity.videoListAdapter, null, 1);
        assertEquals(1012, activity.videoId);
        TestApp.await(() -> records.getAsJsonObject("u1001").getAsJsonObject("101").get("last").getAsInt() == 1012);
    }
}
