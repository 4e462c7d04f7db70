/*
 * Drives the collected-words and error-words screens under Robolectric, together with the
 * settings, detail and practice screens they open. setUp signs in "u1001" and takes the current
 * lexicon from that user's seed record. Tests mostly read results from started intents, adapter
 * data, toasts and the server's per-lexicon "collected" arrays. Two flags, set by bus subscribers,
 * report refresh and collect-change events.
 */
package com.raltavio.client.ui.collect;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raltavio.client.R;
import com.raltavio.client.TestApp;
import com.raltavio.client.ui.error.ErrorWordListActivity;
import com.raltavio.client.ui.error.errorword.ErrorSettingActivity;
import com.raltavio.client.ui.practice.PracticeWordActivity;
import com.raltavio.client.ui.study.worddetail.WordDetailActivity;
import com.raltavio.client.utils.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import appserver.AppServer;
import unnamed.AppState;
import unnamed.CollectChangedEvent;
import unnamed.EditCollectLexiconEvent;
import unnamed.RefreshEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordListsTest {
    private AppServer server;
    /**
     * Set when a RefreshEvent arrives; the detail test waits on it to know the pager has asked for
     * more words.
     */
    private boolean refreshed;
    /**
     * Set when a CollectChangedEvent arrives after the error list toggles a word.
     */
    private boolean collectChanged;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login("u1001");
        AppState.LexiconState.currentLexicon = new Gson().fromJson(
                server.store.users().getAsJsonObject("u1001").get("lexicon"), LexiconInfoBean.DataBean.LexiconListBean.class);
        // collectLexicon is static, so it is cleared to let the collected list start in the
        // current lexicon rather than in one chosen by an earlier test.
        AppState.LexiconState.collectLexicon = null;
        // Registered here and unregistered in tearDown, so that a failing test does not leave this
        // object on the shared default bus.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        refreshed = true;
    }

    @Subscribe
    public void onCollectChanged(CollectChangedEvent event) {
        collectChanged = true;
    }

    private JsonArray collected(int lexiconId) {
        // Reads the server's collected ids for this user in one lexicon; the chained getters throw
        // if the user or lexicon has no progress entry.
        return server.store.area("lexicon").getAsJsonObject("progress").getAsJsonObject("u1001")
                .getAsJsonObject(String.valueOf(lexiconId)).getAsJsonArray("collected");
    }

    private static View row(RecyclerView list, int position) {
        // Lays the list out at 480×800 so its rows get view holders; a row that does not fit would
        // return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void collectedWordsUncollectOpenDetailAndPractise() {
        WordCollectActivity activity = Robolectric.buildActivity(WordCollectActivity.class).setup().get();
        // Waits for the lexicon info as well as the words, because later steps read it to switch
        // lexicons.
        TestApp.await(() -> activity.wordAdapter.getData().size() == 5 && activity.lexiconInfo != null);
        assertEquals("共5词", activity.collectCountText.getText().toString());

        row(activity.wordList, 0).findViewById(R.id.iv_collect).performClick();
        TestApp.await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Tapping the collect icon on the first row removes word 101 from the server's collected
        // list.
        assertFalse(collected(1).toString().contains("101"));

        row(activity.wordList, 1).findViewById(R.id.clWordInfo).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets every id in list order, 101 included, so the uncollected row is
        // still in the adapter.
        assertEquals(Arrays.asList(101, 102, 103, 105, 108), detail.getIntegerArrayListExtra("ids"));
        assertEquals(1, detail.getIntExtra("index", -1));

        activity.errorWordButton.performClick();
        Intent setup = shadowOf(activity).getNextStartedActivity();
        assertTrue(setup.getBooleanExtra("collectMode", false));
        ErrorSettingActivity setting = Robolectric.buildActivity(ErrorSettingActivity.class, setup).setup().get();
        assertEquals("（共5词）", setting.countText.getText().toString());
        TestApp.await(() -> setting.modeView.getModeList().size() == 4);
        // The fourth number choice stores "30" under "collectWordSize".
        setting.numberSelector.getChildAt(3).performClick();
        assertEquals("30", SharedPreferenceUtil.get(setting, "collectWordSize", ""));
        setting.startButton.performClick();
        Intent practice = shadowOf(setting).getNextStartedActivity();
        assertEquals(PracticeWordActivity.class.getName(), practice.getComponent().getClassName());
        assertTrue(practice.getBooleanExtra("collectMode", false));
        // Practice is opened in collect mode with all four modes offered.
        assertEquals(Arrays.asList(1, 2, 3, 4), practice.getIntegerArrayListExtra("modeList"));
    }

    /** The collected words with the collected-words lexicon switched from lexicon 1 to 3. */
    private static WordCollectActivity collectingInLexicon3() {
        WordCollectActivity activity = Robolectric.buildActivity(WordCollectActivity.class).setup().get();
        // the first lexicon's words come in before the switch, so they cannot land after it
        TestApp.await(() -> activity.wordAdapter.getData().size() == 5 && activity.lexiconInfo != null);
        // Takes the first lexicon of the second group as the collect lexicon; posting the event
        // makes the screen reload its words for it.
        AppState.LexiconState.collectLexicon = activity.lexiconInfo.getData().get(1).getLexiconList().get(0);
        EventBus.getDefault().post(new EditCollectLexiconEvent(AppState.LexiconState.collectLexicon));
        return activity;
    }

    @Test
    public void collectedWordsOfTheChosenLexiconArePractised() {
        WordCollectActivity activity = collectingInLexicon3();
        TestApp.await(() -> activity.wordAdapter.getData().size() == 2);
        activity.errorWordButton.performClick();
        ErrorSettingActivity setting = Robolectric.buildActivity(ErrorSettingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TestApp.await(() -> !setting.modeView.getModeList().isEmpty());
        // With only two collected words in lexicon 3, the settings screen offers just modes 1 and
        // 2.
        assertEquals(Arrays.asList(1, 2), setting.modeView.getModeList());
        setting.startButton.performClick();
        PracticeWordActivity practice = Robolectric.buildActivity(PracticeWordActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        TestApp.await(() -> practice.practiceList != null);
        // Practice draws on lexicon 3's collected words, so the first question's word id is 301.
        assertEquals(301, practice.practiceList.getData().get(0).getWord().getId());
    }

    @Test
    public void uncollectingInTheDetailCountsInTheLexiconShown() {
        WordCollectActivity activity = collectingInLexicon3();
        TestApp.await(() -> activity.wordAdapter.getData().size() == 2);
        row(activity.wordList, 0).findViewById(R.id.clWordInfo).performClick();
        WordDetailActivity detail = Robolectric.buildActivity(WordDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TestApp.await(() -> detail.detailViews[0].getmWordData() != null);
        detail.detailViews[0].collectionButton.performClick();
        TestApp.await(() -> "已为您取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // Uncollecting in the detail view lowers the count only on the collect lexicon, leaving it
        // at 1; the current lexicon keeps its five.
        assertEquals(5, AppState.LexiconState.currentLexicon.getUserLexiconInfo().getCollectCount());
        assertEquals(1, AppState.LexiconState.collectLexicon.getUserLexiconInfo().getCollectCount());
    }

    @Test
    public void switchingTheCollectLexiconPagesByFifty() {
        JsonArray words = server.store.area("lexicon").getAsJsonArray("words");
        // Adds 55 words, ids 1000 to 1054, to lexicon 3 and marks each as collected, so its
        // collected list grows from 2 to 57.
        for (int id = 1000; id < 1055; id++) {
            JsonObject word = new JsonObject();
            word.addProperty("id", id);
            word.addProperty("lexiconId", 3);
            word.addProperty("word", "単語" + id);
            words.add(word);
            collected(3).add(id);
        }
        WordCollectActivity activity = collectingInLexicon3();
        // The first load stops at a page of 50 words.
        TestApp.await(() -> activity.wordAdapter.getData().size() == 50);
        activity.reloadWords();
        // reloadWords brings the list to all 57, the page of 50 plus the remaining 7.
        TestApp.await(() -> activity.wordAdapter.getData().size() == 57);
        // Switching the collect lexicon stores it under "LastCollectLexicon".
        assertTrue(((String) SharedPreferenceUtil.get(activity, "LastCollectLexicon", "")).contains("JLPT N5"));
    }

    @Test
    public void errorWordsCollectDetailAndPractise() {
        ErrorWordListActivity activity = Robolectric.buildActivity(ErrorWordListActivity.class).setup().get();
        TestApp.await(() -> activity.wordAdapter.getData().size() == 3);
        assertEquals("共3词", activity.countText.getText().toString());

        row(activity.wordRecycler, 0).findViewById(R.id.iv_collect).performClick();
        TestApp.await(() -> collectChanged);
        // The collect icon on the error list removes word 103 from the collected list and lowers
        // the current lexicon's count from five to 4.
        assertFalse(collected(1).toString().contains("103"));
        assertEquals(4, AppState.LexiconState.currentLexicon.getUserLexiconInfo().getCollectCount());

        // the detail pager asks for more words near its end; the list has no more to give
        row(activity.wordRecycler, 1).findViewById(R.id.tv_word).performClick();
        WordDetailActivity detail = Robolectric.buildActivity(WordDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TestApp.await(() -> refreshed);
        // The pager's request for more words returns nothing new, so the detail screen keeps the
        // same three ids.
        assertEquals(Arrays.asList(103, 104, 107), detail.wordIds);

        activity.practiceButton.performClick();
        ErrorSettingActivity setting = Robolectric.buildActivity(ErrorSettingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("（共3词）", setting.countText.getText().toString());
        TestApp.await(() -> setting.modeView.getModeList().size() == 4);
        setting.startButton.performClick();
        // Starting from the error list opens practice in error mode.
        assertTrue(shadowOf(setting).getNextStartedActivity().getBooleanExtra("errorMode", false));
    }
}
