/*
 * Robolectric tests cover the past-paper lists, a group's papers, and the favourite and
 * wrong-answer screens, against the TestApp server with u1001 logged in before each test. Screens
 * are started through ExamPracticeTest.start, which records their controllers, so tearDown can
 * destroy them all with ExamPracticeTest.destroyAll. Tests wait on loads with TestApp.await, click
 * rows through the adapters' listeners with a null view, and check started intents or the "exam"
 * store area. Some tests first add results or saved progress so the screens have something to
 * show.
 */
package com.raltavio.client.ui.exam;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltavio.client.R;
import com.raltavio.client.TestApp;
import com.raltavio.client.module.exam.ExamListBean;
import com.raltavio.client.ui.exam.collect.ExamCollectActivity;
import com.raltavio.client.ui.exam.error.ExamErrorActivity;
import com.raltavio.client.ui.exam.group.ExamGroupActivity;
import com.raltavio.client.ui.exam.paper.ExamWorkedActivity;
import com.raltavio.client.ui.exam.practice.ExamPracticeActivity;
import com.raltavio.client.ui.exam.result.ExamIndexActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import appserver.AppServer;
import unnamed.ExamListAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Past papers, a paper's groups, and the favourite and wrong-answer lists. */
@RunWith(RobolectricTestRunner.class)
public class ExamPapersTest {
    /**
     * Held so tests can add results to the "exam" area and read the error counts written back.
     */
    private AppServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login("u1001");
    }

    /** The exam groups the category page shows, once loaded. */
    private static ExamListAdapter groups(Fragment page) {
        // Waits until the page has a view and its list holds at least one row; the cast assumes
        // the page's root view is the RecyclerView.
        TestApp.await(() -> page.getView() != null
                && ((RecyclerView) page.getView()).getAdapter().getItemCount() > 0);
        return (ExamListAdapter) ((RecyclerView) page.getView()).getAdapter();
    }

    @After
    public void tearDown() {
        // Destroys every screen this class started, so none keeps listening for events in the next
        // test.
        ExamPracticeTest.destroyAll();
    }

    /** Lets the delayed first refresh run; the pull header moves at once (its scroller has no clock here). */
    private static void autoRefresh(PtrFrameLayout refreshLayout, long delay) {
        refreshLayout.setDurationToCloseHeader(0);
        refreshLayout.setDurationToClose(0);
        // The delay must reach the screen's first-refresh delay for the refresh to run; the tests
        // pass 300 and 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay));
    }

    @Test
    public void pastPapersListTheGroupsOfACategoryAndOpenOne() {
        // Index 1 opens on the second tab, which the ViewPager assertion below confirms.
        Intent intent = new Intent().putExtra("index", 1);
        ExamIndexActivity activity = ExamPracticeTest.start(ExamIndexActivity.class, intent);
        Fragment exams = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The category pages are child fragments that appear asynchronously; the test waits for
        // both before searching them.
        TestApp.await(() -> exams.getChildFragmentManager().getFragments().size() == 2);
        Fragment jtest = null;
        // The page is picked by its examCategory argument, so the match does not depend on the
        // fragment list's order; if none matched, jtest stays null and groups would fail.
        for (Fragment page : exams.getChildFragmentManager().getFragments()) {
            if (page.requireArguments().getInt("examCategory") == 2) {
                jtest = page;
            }
        }
        assertEquals(1, ((ViewPager) exams.requireView().findViewById(R.id.view_pager_media)).getCurrentItem());
        ExamListAdapter adapter = groups(jtest);
        assertEquals("J.TEST 第160回 A-D", adapter.getItem(0).getExamName());

        // Clicking the first group opens ExamGroupActivity with that group's id, 3.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        Intent group = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamGroupActivity.class.getName(), group.getComponent().getClassName());
        assertEquals(3, group.getIntExtra("id", 0));
    }

    @Test
    public void takenPapersHaveATabPerCategoryWithOnlyTheTakenGroups() {
        // A result for paper 3 of exam 201 is planted for u1001, so the taken-papers screen has
        // one taken group to list.
        JsonObject taken = JsonParser.parseString("{\"paperId\":3,\"uid\":\"u1001\",\"examId\":201,\"score\":5,"
                + "\"accuracy\":100,\"examDate\":1700200000000,\"answers\":{\"2011\":\"A\"}}").getAsJsonObject();
        server.store.area("exam").getAsJsonArray("results").add(taken);
        ExamWorkedActivity activity = ExamPracticeTest.start(ExamWorkedActivity.class, null);
        TestApp.await(() -> activity.categoryFragments.size() == 2);

        // Only the groups with a taken paper appear, and the user count reflects this one result.
        ExamListAdapter jlpt = groups(activity.categoryFragments.get(0));
        assertEquals(1, jlpt.getData().size());
        assertEquals("2022年12月 N3真题", jlpt.getItem(0).getExamName());
        assertEquals(1, jlpt.getItem(0).getExamUserNum());
    }

    @Test
    public void aGroupShowsItsPapersAndStartsOrContinuesPractice() {
        // The first stored group is deep-copied and converted to the bean that the screen expects
        // in its "data" extra.
        ExamListBean.DataBean data = new Gson().fromJson(server.store.area("exam").getAsJsonArray("groups").get(0)
                .getAsJsonObject().deepCopy(), ExamListBean.DataBean.class);
        // Saved progress under examUserData102 marks exam 102 as started, so choosing it turns the
        // button from "开始练习" to "继续练习".
        SharedPreferenceUtil.put(RuntimeEnvironment.getApplication(),
                "examUserData102", "{\"examId\":102}");
        Intent intent = new Intent().putExtra("id", 1).putExtra("data", data);
        ExamGroupActivity activity = ExamPracticeTest.start(ExamGroupActivity.class, intent);
        assertEquals("2023年7月 N2真题", activity.examNameText.getText().toString());
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("开始练习", activity.practiceButton.getText().toString());

        // Row 1 is exam 102, which is also the exam passed on to the practice screen.
        activity.adapter.getOnItemClickListener().onItemClick(activity.adapter, null, 1);
        assertEquals("继续练习", activity.practiceButton.getText().toString());
        Intent practice = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamPracticeActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(102, practice.getIntExtra("examId", 0));
    }

    @Test
    public void favouritesAreCountedByTypeAndAnEmptyTypeToasts() {
        ExamCollectActivity activity = ExamPracticeTest.start(ExamCollectActivity.class, null);
        autoRefresh(activity.refreshLayout, 300);
        // Four question types are listed; type 0 has one favourite, while type 2 has none and only
        // toasts.
        TestApp.await(() -> activity.collectAdapter.getData().size() == 4);
        assertEquals(1, activity.collectAdapter.getItem(0).getNum());
        assertEquals("读解", activity.collectAdapter.getItem(2).getQuestionTypeName());

        activity.collectAdapter.getOnItemClickListener().onItemClick(activity.collectAdapter, null, 2);
        assertEquals("该题型暂无收藏", ShadowToast.getTextOfLatestToast());
        activity.collectAdapter.getOnItemClickListener().onItemClick(activity.collectAdapter, null, 0);
        Intent practice = shadowOf(activity).getNextStartedActivity();
        // A type with favourites opens practice in collect mode for that question type.
        assertTrue(practice.getBooleanExtra("collectMode", false));
        assertEquals(1, practice.getIntExtra("questionType", 0));
    }

    @Test
    public void errorPracticeServesTheWrongQuestionsAndRecordsAWrongAnswer() {
        ExamErrorActivity errors = ExamPracticeTest.start(ExamErrorActivity.class, null);
        autoRefresh(errors.refreshLayout, 200);
        // The wrong-answer list also has four types; row 1 counts one wrong question.
        TestApp.await(() -> errors.errorAdapter.getData().size() == 4);
        assertEquals(1, errors.errorAdapter.getItem(1).getNum());

        errors.errorAdapter.getOnItemClickListener().onItemClick(errors.errorAdapter, null, 1);
        Intent intent = shadowOf(errors).getNextStartedActivity();
        ExamPracticeActivity practice = ExamPracticeTest.start(ExamPracticeActivity.class, intent);
        TestApp.await(() -> practice.pagerAdapter.getCount() == 1);
        // Choosing option 1 answers wrongly, so the server raises the error count of question 1021
        // to 2 and the page reveals the right answer.
        ExamPracticeTest.option(practice, 0, 1).performClick();
        TestApp.await(() -> server.store.area("exam").getAsJsonObject("errors").getAsJsonObject("u1001")
                .get("1021").getAsInt() == 2);
        View right = ExamPracticeTest.page(practice, 0).findViewById(R.id.tv_right_answer);
        assertEquals(View.VISIBLE, right.getVisibility());
    }
}
