/*
 * Robolectric tests cover review screens: unit and group lists, a group's word list, and a review
 * round run through PracticeWordActivity with its ReviewFinishActivity. They run against the
 * in-process AppServer. setUp reuses PracticeTest.signIn, and rounds use that class's round,
 * answer, progress, put and start helpers, so those helpers' behaviour shapes these tests. Tests
 * mostly assert on the extras of started intents and on the server store after an action. child
 * lays out a RecyclerView before fetching a row's view, because rows exist only after layout.
 */
package com.raltavio.client.ui.review;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.raltavio.client.R;
import com.raltavio.client.TestApp;
import com.raltavio.client.ui.error.errorword.ErrorSettingActivity;
import com.raltavio.client.ui.practice.PracticeWordActivity;
import com.raltavio.client.ui.review.reviewfinish.ReviewFinishActivity;
import com.raltavio.client.ui.study.worddetail.WordDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import appserver.AppServer;
import unnamed.AppState;

import static com.raltavio.client.ui.practice.PracticeTest.answer;
import static com.raltavio.client.ui.practice.PracticeTest.list;
import static com.raltavio.client.ui.practice.PracticeTest.progress;
import static com.raltavio.client.ui.practice.PracticeTest.put;
import static com.raltavio.client.ui.practice.PracticeTest.round;
import static com.raltavio.client.ui.practice.PracticeTest.signIn;
import static com.raltavio.client.ui.practice.PracticeTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Review: units and groups due, a group's words, a review round and its result. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
    /**
     * The handle from signIn; tests read the store after actions and edit the seed units in one
     * test.
     */
    private AppServer server;

    @Before
    public void setUp() {
        server = signIn();
    }

    @Test
    public void unitsOfAGroupedLexiconOpenTheirGroupsAndTheGroupDue() {
        ReviewGroupUnitActivity units = start(ReviewGroupUnitActivity.class, new Intent());
        // The grouped lexicon lists two groups, and the first carries the lesson name asserted.
        TestApp.await(() -> units.groupAdapter.getData().size() == 2);
        assertEquals("第1課 李さんは中国人です", units.groupAdapter.getItem(0).getName());
        child(units.unitList, 0, R.id.group_item).performClick();
        // Clicking unit row 0 opens that unit's groups with lessonId 11.
        assertEquals(11, shadowOf(units).getNextStartedActivity().getIntExtra("lessonId", 0));

        ReviewGroupListActivity groups = start(ReviewGroupListActivity.class, new Intent().putExtra("lessonId", 11));
        TestApp.await(() -> groups.adapter.getData().size() == 2);
        // In lesson 11's two groups, the review button of row 1 opens group 112's word list with
        // groupNum 2.
        child(groups.groupList, 1, R.id.tv_review).performClick();
        Intent words = shadowOf(groups).getNextStartedActivity();
        assertEquals(ReviewWordListActivity.class.getName(), words.getComponent().getClassName());
        assertEquals(112, words.getIntExtra("group", 0));
        assertEquals(2, words.getIntExtra("groupNum", 0));

        // by group: each unit opens the group due for review (111 was reviewed, so 112)
        ReviewGroupActivity byGroup = start(ReviewGroupActivity.class, new Intent());
        // The by-group screen also shows two units.
        TestApp.await(() -> byGroup.adapter.getData().size() == 2);
        child(byGroup.groupList, 0, R.id.group_item).performClick();
        assertEquals(112, shadowOf(byGroup).getNextStartedActivity().getIntExtra("group", 0));
    }

    @Test
    public void oneUnitListsItsGroupsAndAGroupNotStudiedShowsTheLock() {
        // A lexicon with id 3 and type 1 has a single unit whose group has not been studied.
        AppState.LexiconState.currentLexicon = new Gson().fromJson("{\"id\":3,\"lexiconType\":1}",
                LexiconInfoBean.DataBean.LexiconListBean.class);
        ReviewGroupUnitActivity units = start(ReviewGroupUnitActivity.class, new Intent());
        TestApp.await(() -> units.unitAdapter.getData().size() == 1);
        child(units.unitList, 0, R.id.group_item).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PopupWindow lock = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Clicking that unit shows the lock popup asking to study the group in order first, and
        // starts no activity.
        assertTrue(lock.isShowing());
        assertEquals("请先依次学习完该组再复习哦",
                ((TextView) lock.getContentView().findViewById(R.id.tv_lock_title)).getText().toString());
        assertNull(shadowOf(units).getNextStartedActivity());

        // a grouped lexicon with a single unit shows that unit (no group grid to fill)
        server.store.area("study").getAsJsonArray("units").remove(1);
        AppState.LexiconState.currentLexicon = new Gson().fromJson("{\"id\":1,\"lexiconType\":2}",
                LexiconInfoBean.DataBean.LexiconListBean.class);
        ReviewGroupUnitActivity one = start(ReviewGroupUnitActivity.class, new Intent());
        TestApp.await(() -> one.groupAdapter.getData().size() == 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(one.isFinishing());
    }

    @Test
    public void groupWordsCollectOpenTheirDetailAndStartTheReview() {
        // A saved review for group 111 makes the start button read "继续复习" rather than a fresh
        // start.
        put("LastReviewDatau1001111", "saved");
        ReviewWordListActivity words = start(ReviewWordListActivity.class, new Intent()
                .putExtra("group", 111).putExtra("groupNum", 1).putExtra("canPractice", true));
        // Group 111 holds three words, which the count text shows as 共3词.
        TestApp.await(() -> words.adapter.getData().size() == 3);
        assertEquals("共3词", words.tvWordCount.getText().toString());
        assertEquals("继续复习", words.btnStartReview.getText().toString());

        child(words.rvWords, 1, R.id.iv_collect).performClick(); // 102 is collected in the seed
        TestApp.await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress(server, "collected").toString().contains("102"));

        child(words.rvWords, 2, R.id.tv_word).performClick();
        Intent detail = shadowOf(words).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping the word in row 2 opens its detail with the whole group's ids and index 2, so
        // the detail screen can page through the group.
        assertEquals(list(101, 102, 103), detail.getIntegerArrayListExtra("ids"));
        assertEquals(2, detail.getIntExtra("index", 0));

        words.btnStartReview.performClick();
        Intent review = shadowOf(words).getNextStartedActivity();
        assertEquals(ErrorSettingActivity.class.getName(), review.getComponent().getClassName());
        // Starting the review goes through ErrorSettingActivity, carrying group 111 in isReview
        // together with reviewMode.
        assertEquals(111, review.getIntExtra("isReview", 0));
        assertTrue(review.getBooleanExtra("reviewMode", false));
    }

    @Test
    public void reviewRoundCountsTodayAndItsResultClearsTheSavedReview() throws InterruptedException {
        PracticeWordActivity activity = start(PracticeWordActivity.class,
                round(list(101, 102, 103), list(1)).putExtra("reviewMode", true));
        TestApp.await(() -> activity.practiceList != null);
        answer(activity.wordViews[0], true);
        answer(activity.wordViews[1], true);
        Thread.sleep(1000); // the last page's submit lets one tap through a second
        // The third answer follows a one-second wait, because the last page's submit lets only one
        // tap through per second.
        answer(activity.wordViews[2], true);
        TestApp.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReviewFinishActivity.class.getName(), result.getComponent().getClassName());
        // Three words reviewed right give todayReviewNum 3, the intent's haveNum is 7, and the
        // server records reviewDay as today's ISO date in the JVM's default zone.
        assertEquals(3, result.getIntExtra("todayReviewNum", 0));
        assertEquals(7, result.getIntExtra("haveNum", 0));
        assertEquals(LocalDate.now().toString(), server.store.area("practice").getAsJsonObject("users")
                .getAsJsonObject("u1001").get("reviewDay").getAsString());

        // A saved review is planted again, and opening the result screen must clear it.
        put("LastReviewDatau1001111", "saved");
        ReviewFinishActivity finish = start(ReviewFinishActivity.class, result);
        assertEquals("3", finish.tvDigit1.getText().toString());
        // A single-digit count fills the first digit view and hides the second digit's layout.
        assertEquals(View.GONE, finish.layoutDigit2.getVisibility());
        assertTrue(finish.tvSummary.getText().toString().contains("7"));
        assertEquals("", SharedPreferenceUtil.get(finish, "LastReviewDatau1001111", ""));
    }

    /** A child view of a row, the list laid out first. */
    private static View child(RecyclerView list, int row, int id) {
        // The list is measured to an exact 480 width with unspecified height and laid out at
        // 480×1600 so the rows are bound. Without layout, findViewHolderForAdapterPosition returns
        // null and the lookup throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }
}
