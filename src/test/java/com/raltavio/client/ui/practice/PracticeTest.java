/*
 * Robolectric tests of practice rounds run PracticeWordActivity, its unit variant, the error-word
 * list and both finish screens against the in-process AppServer. They check the user's progress
 * lists for lexicon 1 in the server store. The public static helpers are shared with ReviewTest
 * through static imports, so a change to them affects both classes. setUp calls signIn; a round is
 * then started from an intent holding word ids, a mode list and group 111. Pages are answered
 * through their own options and submit button with the main looper idled, and tests wait on the
 * server store or on started activities for asynchronous results.
 */
package com.raltavio.client.ui.practice;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.client.ytkorean.library_base.utils.WxConfigUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raltavio.client.R;
import com.raltavio.client.TestApp;
import com.raltavio.client.module.user.UserDetailBean;
import com.raltavio.client.module.word.WordVerifyBean;
import com.raltavio.client.ui.error.ErrorWordListActivity;
import com.raltavio.client.ui.practice.practicefinish.PracticeErrorFinishActivity;
import com.raltavio.client.ui.practice.practicefinish.PracticeFinishActivity;
import com.raltavio.client.ui.study.studyfinish.StudyFinishActivity;
import com.raltavio.client.utils.UserInfoUtils;
import com.raltavio.client.widgets.practiceview.PracticeWordView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import appserver.AppServer;
import unnamed.AppState;
import unnamed.PronChangeEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Practice rounds: questions, answers, mastery, collect, leave and resume, the result screens. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    /**
     * The handle returned by signIn; tests read and edit its store to check or shape what the app
     * sees.
     */
    private AppServer server;

    /** Signs u1001 in as the login screens leave the app (lexicon 1 studied); no first-run guide. */
    public static AppServer signIn() {
        AppServer server = TestApp.server();
        TestApp.login("u1001");
        // The seeded user record is parsed into the bean the app saves after login, so the app's
        // stored user matches what the server holds.
        UserInfoUtils.saveUserInfos(RuntimeEnvironment.getApplication(),
                new Gson().fromJson(server.store.users().get("u1001"), UserDetailBean.DataBean.class));
        // Storing guide version "1" keeps the first-run practice guide from being shown.
        put("practice_newguide_version", "1");
        return server;
    }

    public static void put(String key, Object value) {
        // Values are written through the app's own SharedPreferenceUtil so they land where the
        // activities read them.
        SharedPreferenceUtil.put(RuntimeEnvironment.getApplication(), key, value);
    }

    public static ArrayList<Integer> list(Integer... ids) {
        // A fresh mutable ArrayList is returned because putIntegerArrayListExtra requires an
        // ArrayList, not the fixed-size list from Arrays.asList.
        return new ArrayList<>(Arrays.asList(ids));
    }

    /** A practice of the words by the modes, for group 111. */
    public static Intent round(ArrayList<Integer> ids, ArrayList<Integer> modes) {
        // The group id travels in the "isReview" extra. That is why finish intents later report
        // groupId 111 and saved-round keys end in 111.
        return new Intent().putIntegerArrayListExtra("ids", ids).putIntegerArrayListExtra("modeList", modes)
                .putExtra("isReview", 111);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A copy of the user's list (learned, mastered, errors, collected) in lexicon 1 on the server. */
    public static JsonArray progress(AppServer server, String list) {
        // Reads lock the store because server work may write it at the same time. deepCopy hands
        // back a snapshot that later server changes cannot alter.
        synchronized (server.store) {
            return server.store.area("lexicon").getAsJsonObject("progress").getAsJsonObject("u1001")
                    .getAsJsonObject("1").getAsJsonArray(list).deepCopy();
        }
    }

    /** Answers the page on screen through its options: the right one or a wrong one. */
    public static void answer(PracticeWordView page, boolean right) {
        // The question's result is the id of the right option as a decimal string; a non-numeric
        // result throws NumberFormatException.
        int rightId = Integer.parseInt(page.questionData.getResult());
        for (int i = 0; i < page.optionAdapter.getData().size(); i++) {
            int id = page.optionAdapter.getItem(i).getId();
            // A wrong answer takes the first option that is neither the right id nor -1, so an
            // option with id -1 is never chosen. If no option matches, nothing is chosen and
            // submit is still pressed.
            if (right ? id == rightId : id != rightId && id != -1) {
                page.chooseOption(i);
                break;
            }
        }
        page.submitButton.performClick();
        // Idling runs the work posted by submit before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        server = signIn();
    }

    private PracticeWordActivity practise(Intent intent) {
        PracticeWordActivity activity = start(PracticeWordActivity.class, intent);
        // practiceList is filled once the round's data arrives, so every round waits for it before
        // touching pages.
        TestApp.await(() -> activity.practiceList != null);
        return activity;
    }

    @Test
    public void rightAnswersMasterTheWordAndTheLastPageSubmits() throws InterruptedException {
        PracticeWordActivity activity = practise(round(list(101, 102), list(1, 2)));
        // Two words in two modes give 2×2 = 4 pages, and a threshold of 2 means a word needs two
        // right answers to count as mastered.
        assertEquals(4, activity.wordViews.length);
        assertEquals(2, activity.masterThreshold);
        assertEquals("学生", activity.wordViews[0].themeText.getText().toString());

        answer(activity.wordViews[0], true);
        answer(activity.wordViews[1], true);
        // After pages 0 and 1, word 101 has only one right answer, so it must not be in mastered
        // yet.
        assertFalse(progress(server, "mastered").toString().contains("101"));
        answer(activity.wordViews[2], true); // the second right answer for 101
        TestApp.await(() -> progress(server, "mastered").toString().contains("101"));

        Thread.sleep(1000); // the last page's submit lets one tap through a second
        // A wrong answer on the last page, 102's second question, ends the round and opens the
        // finish screen.
        answer(activity.wordViews[3], false);
        TestApp.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent finish = shadowOf(activity).getNextStartedActivity();
        assertEquals(PracticeFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals(111, finish.getIntExtra("groupId", 0));
        WordVerifyBean words = (WordVerifyBean) finish.getSerializableExtra("wordsData");
        // Word 101, right twice, carries status 2. Word 102, answered wrong once, carries status 3
        // and joins the server's error list.
        assertEquals(2, words.getData().get(0).getWordStatus());
        assertEquals(3, words.getData().get(1).getWordStatus());
        assertTrue(progress(server, "errors").toString().contains("102"));
    }

    @Test
    public void pageLoadsDetailCollectsAndMasteredWordLeavesEveryPage() {
        PracticeWordActivity activity = practise(round(list(101, 102), list(1, 2)));
        PracticeWordView page = activity.wordViews[0];
        // The test waits until the detail view holds its own loaded word object rather than the
        // question's, then checks that it is 101.
        TestApp.await(() -> page.wordDetailView.getmWordData() != page.questionData.getWord());
        assertEquals(101, page.wordDetailView.getmWordData().getId());

        page.collectButton.performClick(); // 101 is collected in the seed
        // The toast confirms the uncollect, and the server's collected list must drop 101.
        TestApp.await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress(server, "collected").toString().contains("101"));

        // A pronunciation event on the EventBus sets the shared pronModel to the posted value.
        EventBus.getDefault().post(new PronChangeEvent(2));
        assertEquals(2, AppState.LexiconState.pronModel);

        // delWordNoSign is set before the delete click, and the deletion must then complete with
        // no further tap.
        put("delWordNoSign", true);
        page.deleteButton.performClick();
        // Deleting 101 removes every one of its pages: 4 pages become 2, page 1 becomes 102's, and
        // 101 is recorded as mastered with a toast.
        TestApp.await(() -> activity.practiceList.getData().size() == 2);
        assertEquals(102, activity.practiceList.getData().get(1).getWord().getId());
        assertEquals(2, activity.wordViews.length);
        assertEquals("已将该词标记为已掌握", ShadowToast.getTextOfLatestToast());
        assertTrue(progress(server, "mastered").toString().contains("101"));
    }

    @Test
    public void errorAndCollectedRoundsTakeSoManyOfTheirWords() {
        // errorWordSize "2" limits the error round to two words, and the second of them is 104.
        put("errorWordSize", "2");
        PracticeWordActivity errors = practise(new Intent().putExtra("errorMode", true)
                .putIntegerArrayListExtra("modeList", list(1)));
        assertEquals(2, errors.practiceList.getData().size());
        assertEquals(104, errors.practiceList.getData().get(1).getWord().getId());

        answer(errors.wordViews[0], true);
        answer(errors.wordViews[1], false);
        Intent finish = shadowOf(errors).getNextStartedActivity();
        assertEquals(PracticeErrorFinishActivity.class.getName(), finish.getComponent().getClassName());
        // One right answer out of two gives content "1", and an error round outside collect mode
        // sends collect false.
        assertEquals("1", finish.getStringExtra("content"));
        assertFalse(finish.getBooleanExtra("collect", true));

        // collectWordSize "3" gives a collected round of three words, and the third of them is
        // 103.
        put("collectWordSize", "3");
        AppState.LexiconState.collectLexicon = AppState.LexiconState.currentLexicon; // as the collected words leave it
        PracticeWordActivity collected = practise(new Intent().putExtra("collectMode", true)
                .putIntegerArrayListExtra("modeList", list(1)));
        assertEquals(3, collected.practiceList.getData().size());
        assertEquals(103, collected.practiceList.getData().get(2).getWord().getId());
    }

    @Test
    public void withoutErrorWordsNoRoundIsOffered() {
        // Replacing the errors list with an empty array leaves nothing to practise. The list
        // screen hides its practice button, and an error round builds zero pages.
        server.store.area("lexicon").getAsJsonObject("progress").getAsJsonObject("u1001")
                .getAsJsonObject("1").add("errors", new JsonArray());
        ErrorWordListActivity activity = start(ErrorWordListActivity.class, new Intent());
        TestApp.await(() -> activity.wordAdapter.getEmptyView() != null);
        assertEquals(View.GONE, activity.practiceButton.getVisibility());

        PracticeWordActivity round = practise(new Intent().putExtra("errorMode", true)
                .putIntegerArrayListExtra("modeList", list(1)));
        // The idle lets the pager receive its adapter before the page count is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, round.wordViewPager.getAdapter().getCount());
    }

    @Test
    public void leavingSavesOnlyOnSaveAndTheRoundResumesAtItsPlace() {
        PracticeWordUnitActivity activity = start(PracticeWordUnitActivity.class, round(list(101, 102, 103), list(1)));
        TestApp.await(() -> activity.practiceList != null);
        // Reporting 101 as answered moves the unit round from position 0 to position 1.
        activity.onWordAnswered(101, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, activity.position);

        leaveBy(activity, R.id.tv_select_save); // "继续练习" stays and saves nothing
        assertFalse(activity.isFinishing());
        // The saved-round key is "LastPracticeData" + uid + group, which gives
        // "LastPracticeDatau1001111" for u1001 and group 111.
        assertEquals("", SharedPreferenceUtil.get(activity, "LastPracticeDatau1001111", ""));
        leaveBy(activity, R.id.tv_cancel); // "保存并退出"
        assertTrue(activity.isFinishing());
        // Saving also records the group under "LastPracticeGroupId" + uid. That record is how a
        // later start with no group finds 111.
        assertEquals(111, SharedPreferenceUtil.get(activity, "LastPracticeGroupIdu1001", 0));

        // no group given: the last one is found, and its round resumes without asking the server
        PracticeWordUnitActivity again = start(PracticeWordUnitActivity.class,
                new Intent().putIntegerArrayListExtra("modeList", list(1)));
        assertEquals(111, again.groupId);
        // The resumed round has all three words and opens at pager item 1, where it was left.
        assertEquals(3, again.practiceList.getData().size());
        assertEquals(1, again.viewPager.getCurrentItem());

        leaveBy(again, R.id.buttonPay); // leave without saving: the saved round is gone
        assertTrue(again.isFinishing());
        assertEquals("", SharedPreferenceUtil.get(again, "LastPracticeDatau1001111", ""));
    }

    private static void leaveBy(Activity activity, int button) {
        // onKeyDown is called directly so back shows the leave popup. The looper is idled so the
        // popup is showing before the application shadow fetches it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(button).performClick();
    }

    @Test
    public void savedReviewIsFoundWithoutItsGroup() {
        // A review round saves on leaving like a practice round. A later start that has only
        // reviewMode finds group 111, position 1 and both words.
        Intent review = round(list(101, 102), list(1)).putExtra("reviewMode", true);
        PracticeWordActivity activity = practise(review);
        activity.onWordAnswered(101, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        leaveBy(activity, R.id.tv_right); // 保存并退出

        PracticeWordActivity again = start(PracticeWordActivity.class, new Intent().putExtra("reviewMode", true));
        assertEquals(111, again.groupId);
        assertEquals(1, again.currentPosition);
        assertEquals(2, again.practiceList.getData().size());
    }

    @Test
    public void finishShowsAccuracyWordsAndCheckInAndOpensTheStudyGroup() {
        // A saved round for group 111 is planted, and the finish screen must clear it on creation.
        put("LastPracticeDatau1001111", "saved");
        PracticeFinishActivity activity = start(PracticeFinishActivity.class, new Intent()
                .putExtra("wordsData", verify(101, 2, 102, 3, 103, 4)).putExtra("groupId", 111));
        // Statuses 2, 3 and 4 give one right word out of three, so the accuracy shows 33%.
        assertEquals("正确率33%", activity.accurateNumText.getText().toString());
        assertEquals("", SharedPreferenceUtil.get(activity, "LastPracticeDatau1001111", ""));
        // The finish screen starts StudyFinishActivity as soon as it opens, before any tap.
        assertEquals(StudyFinishActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestApp.await(() -> "3".contentEquals(activity.studyDateTv.getText()));

        box(activity.wordListRV, 0).performClick(); // 101 was right: ticked, back to the error book
        TestApp.await(() -> progress(server, "errors").toString().contains("101"));
        assertEquals("成功加入错词本", ShadowToast.getTextOfLatestToast());

        WxConfigUtils.wxConfigBean = null;
        // The static WeChat config is cleared first, so a non-null value afterwards proves the
        // restudy tap fetched it and set the mini-program path.
        activity.reStudyCurrent.performClick();
        TestApp.await(() -> WxConfigUtils.wxConfigBean != null);
        assertEquals("pages/group/index", WxConfigUtils.getWxConfigData().getMiniprogramPath());
    }

    @Test
    public void errorFinishTellsTheWordsRemovedButNotInCollectMode() {
        Intent intent = new Intent().putExtra("wordsData", verify(103, 2, 104, 3)).putExtra("content", "1");
        PracticeErrorFinishActivity errors = start(PracticeErrorFinishActivity.class, intent);
        // Statuses 2 and 3 give one right word out of two, so the accuracy is 50%, and the tip
        // announces one error word to remove.
        assertEquals("恭喜你完成本次练习  正确率为50%", errors.accuracyText.getText().toString());
        assertTrue(errors.removeTipText.getText().toString().startsWith("本次将剔除1个错词"));

        // Unticking the wrong-answered 104 takes it out of the server's error list.
        box(errors.wordList, 1).performClick(); // 104 is ticked (answered wrong): untick, out of the book
        TestApp.await(() -> !progress(server, "errors").toString().contains("104"));

        PracticeErrorFinishActivity collected = start(PracticeErrorFinishActivity.class,
                new Intent(intent).putExtra("collect", true));
        // The same words opened with collect true leave the removal tip empty.
        assertEquals("", collected.removeTipText.getText().toString());
    }

    /**
     * Arguments are read in pairs of id and status. Names and meanings are built from the even
     * index, as 词0 and 义0, then 词2 and 义2.
     */
    private static WordVerifyBean verify(int... idAndStatus) {
        WordVerifyBean bean = new WordVerifyBean();
        bean.setData(new ArrayList<>());
        for (int i = 0; i < idAndStatus.length; i += 2) {
            bean.getData().add(new WordVerifyBean.DataBean(idAndStatus[i], "词" + i, "义" + i, idAndStatus[i + 1]));
        }
        return bean;
    }

    private static View box(RecyclerView list, int row) {
        // The width is measured exactly at 480, and a spec of 0 means UNSPECIFIED height. The
        // 480×1600 layout binds the rows, because findViewHolderForAdapterPosition returns null,
        // and this line then throws, for a row that is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.cb_error_book);
    }
}
