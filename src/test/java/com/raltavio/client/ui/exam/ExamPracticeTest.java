/*
 * Robolectric tests cover answering a paper in ExamPracticeActivity, the answer card, the
 * server-scored submission and the result screen with its wrong-answer review. start records each
 * controller in the static STARTED list and destroyAll destroys them newest first; it runs after
 * each test, after ExamPapersTest's tests, and mid-test where a screen is reopened. Progress lives
 * in shared preferences under "examUserData" plus the exam id and is read through saved, while the
 * session mode is checked through AppState.Store's static fields. page and option reach into the
 * pager's fragments, so a test can click a choice the way a user would.
 */
package com.raltavio.client.ui.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltavio.client.R;
import com.raltavio.client.TestApp;
import com.raltavio.client.ui.exam.answercard.AnswerCardActivity;
import com.raltavio.client.ui.exam.practice.ExamPracticeActivity;
import com.raltavio.client.ui.exam.result.ExamResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;
import unnamed.AppState;
import unnamed.BaseRecyclerAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Taking a paper, the answer card, the upload and the result. */
@RunWith(RobolectricTestRunner.class)
public class ExamPracticeTest {
    private AppServer server;

    /**
     * Static so ExamPapersTest shares it through start; destroyAll empties it after each test.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login("u1001");
    }

    @After
    public void tearDown() {
        destroyAll();
    }

    /** Starts the screen; destroyAll ends it, so that it stops listening for events. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    static void destroyAll() {
        // Destroys from the end, so the screens started last, such as an answer card on top of a
        // practice, go first.
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            STARTED.get(i).destroy();
        }
        STARTED.clear();
    }

    /** The view of the question page at position. */
    static View page(ExamPracticeActivity practice, int position) {
        // instantiateItem returns the adapter's fragment for that position; its view can still be
        // null, which is why startExam waits for page 0.
        return ((Fragment) practice.pagerAdapter.instantiateItem(practice.questionPager, position)).getView();
    }

    /** Choice i of the sub-question the page shows. */
    static View option(ExamPracticeActivity practice, int position, int i) {
        // Children of ll_options are the choices in order; index 0 is the one saved as answer "A".
        return ((ViewGroup) page(practice, position).findViewById(R.id.ll_options)).getChildAt(i);
    }

    private static ExamPracticeActivity startExam(int examId) {
        Intent intent = new Intent().putExtra("examId", examId);
        ExamPracticeActivity practice = start(ExamPracticeActivity.class, intent);
        // Waits for the questions to load and for the first page to have a view, so option can be
        // clicked straight away.
        TestApp.await(() -> practice.pagerAdapter.getCount() > 0 && page(practice, 0) != null);
        return practice;
    }

    private static String saved(int examId) {
        // Returns "" when nothing is saved, which is the state after leaving without saving or
        // after submitting.
        return (String) SharedPreferenceUtil.get(RuntimeEnvironment.getApplication(), "examUserData" + examId, "");
    }

    @Test
    public void aPaperIsAnsweredSavedAsItGoesAndResumed() {
        ExamPracticeActivity practice = startExam(101);
        // Three pages but four sub-questions: pages follow question categories, while the index
        // text counts sub-questions.
        assertEquals(3, practice.pagerAdapter.getCount());
        assertEquals("1/4", practice.indexText.getText().toString());
        option(practice, 0, 0).performClick();
        // Each choice is written to the saved progress at once, before any leave or submit.
        assertTrue(saved(101).contains("\"uAnswer\":\"A\""));
        destroyAll();

        startExam(101);
        // Reopening after destroyAll resumes: the session mode becomes -6 and the answer to 1011
        // comes back from the saved progress.
        assertEquals(-6, AppState.Store.state);
        assertEquals("A", AppState.Store.subjectivityMap.get(1011).getUanswer());
    }

    @Test
    public void leavingAsksAndSaveKeepsWhileNotSaveDropsTheProgress() {
        ExamPracticeActivity practice = startExam(101);
        option(practice, 0, 0).performClick();
        // Going back asks first; the dialog's save button keeps the progress and not_save erases
        // it.
        practice.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.save).performClick();
        assertTrue(practice.isFinishing());
        assertFalse(saved(101).isEmpty());

        ExamPracticeActivity again = startExam(101);
        again.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.not_save).performClick();
        assertTrue(again.isFinishing());
        assertEquals("", saved(101));
    }

    @Test
    public void collectTogglesTheFavouriteOfTheShownQuestion() {
        ExamPracticeActivity practice = startExam(101);
        practice.collectImage.performClick();
        TestApp.await(() -> practice.subTitleMap.get(1011).getIsCollect() == 1);
        // The favourite is stored on the server under the user's list and reflected on the shown
        // question, 1011.
        assertTrue(server.store.area("exam").getAsJsonObject("collects").getAsJsonArray("u1001").toString().contains("1011"));
    }

    @Test
    public void theAnswerCardShowsTheSessionAndGoesBackToTheOpenPractice() {
        ExamPracticeActivity practice = startExam(101);
        option(practice, 0, 0).performClick();
        Intent intent = new Intent().putExtra("examId", 101);
        AnswerCardActivity card = start(AnswerCardActivity.class, intent);
        // three category titles and four sub-questions
        assertEquals(7, card.answerCardAdapter.getItemCount());
        assertTrue(card.submitButton.isEnabled());

        // Position 0 is a category title and does nothing; position 4 is the cell of question 1021
        // on page 1, so the card closes without starting a screen and the open practice moves to
        // page 1.
        card.onAnswerItemClick(card.answerCardAdapter, null, 0);
        assertFalse(card.isFinishing());
        card.onAnswerItemClick(card.answerCardAdapter, null, 4);
        assertTrue(card.isFinishing());
        assertNull(shadowOf(card).getNextStartedActivity());
        TestApp.await(() -> practice.questionPager.getCurrentItem() == 1);
    }

    @Test
    public void submitIsScoredByTheServerAndOpensTheResult() {
        ExamPracticeActivity practice = startExam(101);
        // Option 1 is a wrong answer to 1011, so the server scores the paper 0.
        option(practice, 0, 1).performClick();
        AnswerCardActivity card = start(AnswerCardActivity.class, new Intent().putExtra("examId", 101));
        card.submitButton.performClick();
        TestApp.await(() -> shadowOf(card).peekNextStartedActivity() != null);

        // Index 2 is the submitted result, appended after the two results the store already held,
        // and it becomes paperId 3.
        JsonObject result = server.store.area("exam").getAsJsonArray("results").get(2).getAsJsonObject();
        assertEquals(0, result.get("score").getAsInt());
        assertEquals(3, shadowOf(card).getNextStartedActivity().getIntExtra("paperId", 0));
        assertTrue(practice.isFinishing());
        assertEquals("", saved(101));
    }

    /** The user's upload of paper 101 as paperId 3: 1011 and 1021 right, 1012 wrong. */
    private ExamResultActivity showResult() {
        // Adds an uploaded result so the result screen loads scores from the server instead of
        // from a session.
        server.store.area("exam").getAsJsonArray("results").add(JsonParser.parseString(
                "{\"paperId\":3,\"uid\":\"u1001\",\"examId\":101,\"score\":4,\"accuracy\":66,\"examDate\":1700200000000,"
                        + "\"answers\":{\"1011\":\"A\",\"1012\":\"A\",\"1021\":\"A\",\"1031\":\"毎朝コーヒーを飲みます\"}}"));
        ExamResultActivity result = start(ExamResultActivity.class, new Intent().putExtra("paperId", 3));
        TestApp.await(() -> result.examResult != null);
        return result;
    }

    private static ExamPracticeActivity review(ExamResultActivity result) {
        // Builds the review from the intent the result screen started and waits for its questions.
        ExamPracticeActivity review = start(ExamPracticeActivity.class, shadowOf(result).getNextStartedActivity());
        TestApp.await(() -> review.pagerAdapter.getCount() > 0);
        return review;
    }

    @Test
    public void theResultShowsTheServerScoresAndReviewsOnlyTheWrongAnswers() {
        ExamResultActivity result = showResult();
        assertEquals("4", text(result.scoreText));
        assertEquals("总分10", text(result.overallScoreText));
        assertEquals("4", text(result.averageScoreText));
        assertEquals("6", text(result.topScoreText));
        assertEquals("66%", text(result.accuracyText));
        result.shareButton.performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // The wrong-answer review runs in mode -5 with only the wrong question 1012; going back
        // just closes it.
        result.errorPracticeButton.performClick();
        ExamPracticeActivity review = review(result);
        assertEquals(-5, AppState.Store.state);
        assertEquals(1, review.pagerAdapter.getCount());
        assertEquals(1012, review.currentQuestionId);
        review.onBackPressed();
        assertTrue(review.isFinishing());
        assertNull(shadowOf(review).getNextStartedActivity());
    }

    @Test
    public void aTappedCellIsReviewedOnceAndATitleDoesNothing() {
        ExamResultActivity result = showResult();
        BaseRecyclerAdapter.OnItemClickListener click = result.answerCardAdapter.getOnItemClickListener();
        // Title cell 0 opens nothing; cell 4 opens a review at page 1. A later fresh practice of
        // 101 starts at page 0 with no pending jump, so the jump was used only once.
        click.onItemClick(result.answerCardAdapter, null, 0);
        assertNull(shadowOf(result).getNextStartedActivity());

        click.onItemClick(result.answerCardAdapter, null, 4);
        ExamPracticeActivity review = review(result);
        TestApp.await(() -> review.questionPager.getCurrentItem() == 1);
        destroyAll();
        ExamPracticeActivity later = startExam(101);
        assertNull(later.pendingIndexEvent);
        assertEquals(0, later.questionPager.getCurrentItem());
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
