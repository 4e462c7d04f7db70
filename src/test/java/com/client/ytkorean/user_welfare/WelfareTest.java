/*
 * Runs the welfare flow under Robolectric: the study-plan questionnaire, the timed loading screen,
 * the two pack screens, the chat-style question screen and the router paths that reach them. setUp
 * resets the server, signs in "u1001" and sets the static user level to zero. Answers are checked
 * in the server's "welfare" area under that user. Helpers lay views out at 1080×1920 so that
 * pagers and lists create their children. Timed steps move forward only when idle advances the
 * main looper's clock, so each wait is written as a number of milliseconds.
 */
package com.client.ytkorean.user_welfare;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.user_welfare.ui.welfare.StudyPlanActivity;
import com.client.ytkorean.user_welfare.ui.welfare.load.LoadingActivity;
import com.client.ytkorean.user_welfare.ui.welfare.old.QuestionActivity;
import com.client.ytkorean.user_welfare.ui.welfare.receive.ReceiveDataActivity;
import com.client.ytkorean.user_welfare.ui.welfare.receive.ReceiveDataJapanActivity;
import com.google.gson.JsonObject;
import com.raltavio.client.TestApp;
import com.raltavio.client.ui.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;
import unnamed.ActivityStackManager;
import unnamed.AppState;
import unnamed.LoginFinishedEvent;
import unnamed.RouterHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelfareTest {
    /**
     * Gives access to the server's data, which the tests edit before a screen loads and read back
     * after it submits.
     */
    private AppServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login("u1001");
        // userLevel is static and the study plan writes to it; without this reset, a value left by
        // another test could satisfy the wait for level 3.
        AppState.LexiconState.userLevel = 0;
    }

    /**
     * Advances the main looper's clock and runs every post that falls due within the window; for
     * example, idle(1000) runs anything posted up to one second ahead.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Under Robolectric a view has no size until it is measured and laid out, and a RecyclerView
     * binds no rows until then.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static void clickRow(RecyclerView list, int position) {
        layout(list);
        // Only rows that fit in the 1920-pixel height are bound; a position outside them returns a
        // null holder and this throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The study-plan page numbered number (from 1). */
    private static View page(StudyPlanActivity activity, int number) {
        // The ViewPager holds only the pages near the current one, and its child order need not
        // match page order. The page is therefore found by the number its mQuestionNum view shows,
        // and an AssertionError is thrown if that page has not been created.
        layout(activity.mViewPager);
        for (int i = 0; i < activity.mViewPager.getChildCount(); i++) {
            View page = activity.mViewPager.getChildAt(i);
            if (String.valueOf(number).equals(((TextView) page.findViewById(R.id.mQuestionNum)).getText().toString())) {
                return page;
            }
        }
        throw new AssertionError("no page " + number);
    }

    private JsonObject welfareUser() {
        // Returns null until the server has stored something for this user, which is why the pack
        // test checks for null before reading.
        return server.store.area("welfare").getAsJsonObject("users").getAsJsonObject("u1001");
    }

    @Test
    public void studyPlanAsksEachQuestionStoresTheLevelAndOpensLoading() {
        StudyPlanActivity activity = Robolectric.buildActivity(StudyPlanActivity.class).setup().get();
        // The adapter is set only once the questions arrive from the server; the seed data has
        // three.
        TestApp.await(() -> activity.mViewPager.getAdapter() != null);
        assertEquals(3, activity.mViewPager.getAdapter().getCount());

        View first = page(activity, 1);
        first.findViewById(R.id.ivNext).performClick();
        // Next with no option chosen stays on the first page.
        assertEquals(0, activity.mViewPager.getCurrentItem());
        clickRow(first.findViewById(R.id.mRecycleView), 3);
        first.findViewById(R.id.ivNext).performClick();
        // Choosing row 3 on question 1 sets the level to 3 and stores "N4" as answer 1, so row
        // index, level and stored label line up in the seed data.
        TestApp.await(() -> AppState.LexiconState.userLevel == 3);
        assertEquals("N4", welfareUser().getAsJsonObject("answers").get("1").getAsString());
        assertEquals(1, activity.mViewPager.getCurrentItem());

        RecyclerView multi = page(activity, 2).findViewById(R.id.mRecycleView);
        // Question 2 takes several answers; the two chosen labels are stored joined by a comma.
        clickRow(multi, 0);
        clickRow(multi, 1);
        page(activity, 2).findViewById(R.id.ivNext).performClick();
        View last = page(activity, 3);
        clickRow(last.findViewById(R.id.mRecycleView), 2);
        last.findViewById(R.id.ivNext).performClick();
        TestApp.await(() -> welfareUser().getAsJsonObject("answers").has("3"));
        assertEquals("考级,留学", welfareUser().getAsJsonObject("answers").get("2").getAsString());
        // The last Next goes on to the loading screen only after answer 3 has been stored.
        assertEquals(LoadingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        // With the questions loaded, back is refused and the plan stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theStudyPlanCanBeLeftWhenItsQuestionsFailToLoad() {
        // With no token the question request fails and a toast shows; back then finishes the
        // activity, unlike in the test above.
        BaseApplication.token = null;
        StudyPlanActivity activity = Robolectric.buildActivity(StudyPlanActivity.class).setup().get();
        TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSingleChoiceQuestionTakesOneAnswer() {
        StudyPlanActivity activity = Robolectric.buildActivity(StudyPlanActivity.class).setup().get();
        // Submitting two values to single-choice question 1 is refused with a toast, and the
        // user's stored level keeps its seed value of 2.
        activity.presenter.submitAnswer(1, "N5,N4");
        TestApp.await(() -> "该题只能选一个答案".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.store.users().getAsJsonObject("u1001").get("userLevel").getAsInt());
    }

    @Test
    public void loadingTicksThenOpensTheReceiveScreen() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        idle(1000);
        // Progress reaches 50 at one second and the next screen has not yet started; by 1.6
        // seconds it has.
        assertEquals(50, activity.progress);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        idle(600);
        assertEquals(ReceiveDataJapanActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Collects every LoginFinishedEvent posted while this test object is registered on the bus.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onLoginFinished(LoginFinishedEvent event) {
        events.add(event);
    }

    @Test
    public void theJapanScreenShowsThePackReceivesItOnceAndLeavesForMain() {
        ReceiveDataJapanActivity activity = Robolectric.buildActivity(ReceiveDataJapanActivity.class).setup().get();
        TestApp.await(() -> activity.adapter.getItemCount() == 2);
        assertEquals("N5", activity.scoreText.getText().toString());
        assertEquals("N3等级", activity.targetText.getText().toString());
        assertEquals("已有1.2万用户领取成功", activity.cl7Text.getText().toString());
        assertEquals("累计已有3521名用户成功达到日语N1等级", activity.peopleText.getText().toString());
        assertEquals(3, activity.avatarView.getChildCount());
        idle(1000);
        // After one more second of clock, the hour field of the timer shows "23".
        assertEquals("23", activity.hourText.getText().toString());

        activity.getButton.performClick();
        // The first tap marks the pack as received for this user.
        TestApp.await(() -> welfareUser() != null && welfareUser().has("received"));
        activity.getButton.performClick();
        // A second tap sends a second report but no new receive; the stored source is checked
        // after it.
        TestApp.await(() -> welfareUser().get("reports").getAsInt() == 2);
        assertEquals("注册回流", welfareUser().get("source").getAsString());

        // a main screen an earlier test left open would be found in the stack
        ActivityStackManager.getInstance().finishActivity(MainActivity.class);
        // The test is registered only around the click, so exactly one LoginFinishedEvent, the one
        // the back icon posts, is counted.
        EventBus.getDefault().register(this);
        activity.leftIcon.performClick();
        EventBus.getDefault().unregister(this);
        assertTrue(activity.isFinishing());
        assertEquals(1, events.size());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Writes jumpUrl and type into the seed pack before the activity asks for it; these two values
     * choose which single view the activity puts into its container.
     */
    private ReceiveDataActivity receive(String jumpUrl, int type) {
        JsonObject pack = server.store.area("welfare").getAsJsonObject("pack");
        pack.addProperty("jumpUrl", jumpUrl);
        pack.addProperty("type", type);
        ReceiveDataActivity activity = Robolectric.buildActivity(ReceiveDataActivity.class).setup().get();
        // with frames paused nothing moves the clock on, and the answer arrives only as it moves
        TestApp.await(() -> {
            // Each poll moves the clock 10 ms before checking for the container's child.
            idle(10);
            return activity.container.getChildCount() == 1;
        });
        return activity;
    }

    @Test
    public void theReceivePageShowsTheWebPageTheCoverOrTheDanmuByTheData() {
        // A non-empty jumpUrl with type 1 gives a web view that loads that address.
        assertEquals("https://example.com/plan", shadowOf(receive("https://example.com/plan", 1).webView).getLastLoadedUrl());
        // An empty jumpUrl with type 1 gives the cover image instead.
        assertNotNull(receive("", 1).container.findViewById(R.id.mOnlyImage));

        // the danmu strip animates without end: frames only as the test advances the clock
        ShadowChoreographer.setPaused(true);
        ReceiveDataActivity normal = receive("", 0);
        assertEquals(2, normal.recordAdapter.getItemCount());
        idle(600);
        // At type 0 the danmu strip is shown; 600 ms of clock adds its first item.
        assertEquals(1, normal.danmuView.getChildCount());
        assertEquals("已有3521用户领取成功", normal.userCountText.getText().toString());
    }

    @Test
    public void theChatAsksQuestionByQuestionAndGoesOnToLoadingAtTheEnd() {
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        TestApp.await(() -> activity.question != null);
        // After the first question loads, 1.6 seconds of clock let the opening chat replies play
        // out and show the options, which are laid out in three columns.
        idle(1600);
        assertEquals(View.VISIBLE, activity.optionLayout.getVisibility());
        assertEquals(2, activity.replyAdapter.getItemCount());
        assertEquals(3, ((androidx.recyclerview.widget.GridLayoutManager) activity.optionsView.getLayoutManager()).getSpanCount());

        clickRow(activity.optionsView, 4);
        activity.nextButton.performClick();
        // Choosing option 4 and pressing Next adds that option's label as the third chat reply.
        assertEquals("N3及以上", activity.replyAdapter.getData().get(2).getContent());
        idle(800);
        TestApp.await(() -> activity.question.getData().getId() == 2);
        // After 800 ms the chat moves to question 2, and option 4 of question 1 has set the level
        // to 4.
        assertEquals(4, AppState.LexiconState.userLevel);
        activity.nextButton.performClick();
        // Next with nothing chosen only shows a toast; the chat stays on question 2.
        assertEquals("至少选择一个~", ShadowToast.getTextOfLatestToast());
        idle(1200);
        clickRow(activity.optionsView, 0);
        clickRow(activity.optionsView, 3);
        activity.nextButton.performClick();
        idle(800);
        TestApp.await(() -> activity.question.getData().getId() == 3);
        // The two chosen options of question 2 are stored as a comma-joined answer.
        assertEquals("考级,看动漫日剧", welfareUser().getAsJsonObject("answers").get("2").getAsString());
        idle(1200);
        clickRow(activity.optionsView, 0);
        activity.nextButton.performClick();
        idle(800);
        // peek does not consume the intent, so the getNextStartedActivity call below still returns
        // it.
        TestApp.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoadingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailingChatGoesOnToLoading() {
        // The server data is reset again after setUp's sign-in; the test expects the chat's
        // requests to fail and the screen still to go on to loading.
        server.store.reset();
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        TestApp.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoadingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRoutesReachTheirScreens() {
        // Each route path is paired with the activity class it must start.
        String[][] routes = {
                {"/Welfare/Welfare", StudyPlanActivity.class.getName()},
                {"/Welfare/Receive", ReceiveDataActivity.class.getName()},
                {"/Welfare/ReceiveJapan", ReceiveDataJapanActivity.class.getName()},
                {"/main/Main", MainActivity.class.getName()}};
        // A plain started activity; the router's intents are read back through its shadow.
        android.app.Activity top = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        for (String[] route : routes) {
            RouterHelper.getInstance().build(route[0]).navigation();
            Intent intent = shadowOf(top).getNextStartedActivity();
            assertEquals(route[1], intent.getComponent().getClassName());
            // resolveActivity checks that each target is also declared in the manifest, not merely
            // named in the intent.
            assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        }
    }
}
