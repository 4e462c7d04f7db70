/*
 * Checks several study screens under Robolectric, each built against the AppServer store after the
 * shared sign-in. These are the word detail pager with audio, follow-read and collecting, the word
 * list tabs with counts, paging and the start-study hand-off, practice mode selection, the
 * finished-study card and the kana table. Tests change the store before building a screen when
 * they need other data, and read it afterwards to check what the screen sent back.
 */
package com.raltavio.client.ui.study;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.raltavio.client.R;
import com.raltavio.client.TestApp;
import com.raltavio.client.common.AppPaths;
import com.raltavio.client.ui.fifty.FiftyStudyListActivity;
import com.raltavio.client.ui.login.lexiconchoose.ChooseLexiconActivity;
import com.raltavio.client.ui.practice.PracticeWordUnitActivity;
import com.raltavio.client.ui.study.studyfinish.StudyFinishActivity;
import com.raltavio.client.ui.study.studylist.StudyListActivity;
import com.raltavio.client.ui.study.studymode.PracticeModeActivity;
import com.raltavio.client.ui.study.worddetail.WordDetailActivity;
import com.raltavio.client.ui.study.wordlist.WordListActivity;
import com.raltavio.client.ui.web.WebViewActivity;
import com.raltavio.client.utils.MyMediaPlayerUtil;
import com.raltavio.client.widgets.WordDetailView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import appserver.AppServer;
import unnamed.AppState;
import unnamed.WordListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The word detail pager, the word list, practice modes, the check-in card and the kana table. */
@RunWith(RobolectricTestRunner.class)
public class StudyScreensTest {
    private AppServer server;

    @Before
    public void setUp() {
        server = StudyListTest.signIn();
    }

    @Test
    public void wordDetailPagesPlayFollowReadAndCollect() {
        // Permissions are granted before the activity is built, so the audio and follow-read steps
        // below run without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Three word ids with index 1 open the pager on the middle word, 102, so detailViews[1] is
        // the page that loads and is checked.
        WordDetailActivity activity = Robolectric.buildActivity(WordDetailActivity.class, new Intent()
                .putIntegerArrayListExtra("ids", new ArrayList<>(Arrays.asList(101, 102, 103)))
                .putExtra("index", 1)).setup().get();
        TestApp.await(() -> activity.detailViews[1].getmWordData() != null);
        WordDetailView page = activity.detailViews[1];
        assertEquals("先生", page.wordView.getText().toString());

        // ShadowMediaPlayer only prepares data sources it has been told about; registering the
        // word's audio with a 1000 ms duration and no preparation delay lets playback start once
        // the main looper idles.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(page.getmWordData().getAudio()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        page.audioButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyMediaPlayerUtil.getInstance().isPlaying());

        // The follow-read icon opens a dialog, and the activity keeps both the dialog and its
        // record view in fields that the next lines check.
        page.majiaIcon.performClick();
        TestApp.await(() -> activity.dialog != null && activity.dialog.isShowing());
        assertNotNull(activity.recordView);

        // The word starts out collected, so this tap removes it and the lexicon's collect count
        // falls to 4.
        page.collectionButton.performClick();
        TestApp.await(() -> "已为您取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, AppState.LexiconState.currentLexicon.getUserLexiconInfo().getCollectCount());
    }

    @Test
    public void wordListTabsCountAndStartStudyByLexiconShape() {
        WordListActivity activity = Robolectric.buildActivity(WordListActivity.class).setup().get();
        // The tab strip's first child holds one text view per tab, labelled with counts from the
        // lexicon info: 10 in all, 2 mastered, 4 learned.
        LinearLayout tabs = (LinearLayout) activity.tabLayout.getChildAt(0);
        assertEquals("全部词(10)", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("已掌握(2)", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("已学词(4)", ((TextView) tabs.getChildAt(2)).getText().toString());
        // Each fragment's list must then fill to the same counts; count gives -1 while a fragment
        // has no view yet, which keeps the wait going.
        TestApp.await(() -> count(activity, 0) == 10 && count(activity, 1) == 2 && count(activity, 2) == 4);

        // With a current lexicon set, the start button opens the study list; clearing
        // currentLexicon makes the same button open lexicon choice.
        activity.findViewById(R.id.tv_start_study).performClick();
        assertEquals(StudyListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AppState.LexiconState.currentLexicon = null;
        activity.findViewById(R.id.tv_start_study).performClick();
        assertEquals(ChooseLexiconActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wordListTabLoadsTheNextPageAtItsEnd() {
        JsonArray words = server.store.area("lexicon").getAsJsonArray("words");
        // Fifty extra words in lexicon 1 push the total past two pages, so the first load stops at
        // 20 and reaching the end of the list loads 20 more, to 40.
        for (int id = 1000; id < 1050; id++) {
            JsonObject word = new JsonObject();
            word.addProperty("id", id);
            word.addProperty("lexiconId", 1);
            word.addProperty("word", "単語" + id);
            words.add(word);
        }
        WordListActivity activity = Robolectric.buildActivity(WordListActivity.class).setup().get();
        TestApp.await(() -> count(activity, 0) == 20);
        ((RecyclerView) activity.fragments.get(0).getView()).scrollBy(0, 100000);
        // The large scroll distance reaches the end of the list whatever the row height is.
        TestApp.await(() -> count(activity, 0) == 40);
    }

    /**
     * Returns the row count of the given tab's RecyclerView adapter, or -1 before that fragment
     * has created its view.
     */
    private static int count(WordListActivity activity, int page) {
        WordListFragment fragment = (WordListFragment) activity.fragments.get(page);
        return fragment.getView() == null ? -1 : ((RecyclerView) fragment.getView()).getAdapter().getItemCount();
    }

    @Test
    public void practiceModesArePreselectedOrderedAndPassedOn() {
        JsonArray offered = new JsonArray();
        offered.add(3);
        offered.add(4);
        // Giving the first lexicon of the first category modes 3 and 4 makes the screen preselect
        // exactly those two.
        server.store.area("lexicon").getAsJsonArray("categories").get(0).getAsJsonObject()
                .getAsJsonArray("lexiconList").get(0).getAsJsonObject().add("modes", offered);
        PracticeModeActivity activity = Robolectric.buildActivity(PracticeModeActivity.class, new Intent()
                .putIntegerArrayListExtra("ids", new ArrayList<>(Arrays.asList(104, 107)))
                .putExtra("isReview", 121)).setup().get();
        TestApp.await(() -> activity.modeDetailView.getModeList().size() == 2);
        assertEquals(Arrays.asList(3, 4), activity.modeDetailView.getModeList());
        // Preselected modes come first in the adapter, so position 2 holds mode 1.
        assertEquals(1, activity.modeDetailView.adapter.getItem(2).getId());

        // Start passes the word ids, the chosen modes and the isReview value on to practice
        // unchanged.
        activity.startButton.performClick();
        Intent practice = shadowOf(activity).getNextStartedActivity();
        assertEquals(PracticeWordUnitActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(Arrays.asList(104, 107), practice.getIntegerArrayListExtra("ids"));
        assertEquals(Arrays.asList(3, 4), practice.getIntegerArrayListExtra("modeList"));
        assertEquals(121, practice.getIntExtra("isReview", 0));

        // The help icon opens AppPaths.modeGuideUrl in the web view screen.
        activity.helpIcon.performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(AppPaths.modeGuideUrl, help.getStringExtra("webUrl"));
    }

    @Test
    public void studyFinishedCardIsSavedOnceAndSharedOnlyWithWeChat() {
        StudyFinishActivity activity = Robolectric.buildActivity(StudyFinishActivity.class).setup().get();
        // The share card is rendered asynchronously into shareBitmap before the image view gets
        // its drawable.
        TestApp.await(() -> activity.shareBitmap != null);
        assertNotNull(activity.shareImage.getDrawable());

        activity.saveText.performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        String saved = activity.savedPath;
        assertTrue(new File(saved).exists());
        // A second save keeps the path from the first one, so the image is written only once.
        activity.saveText.performClick();
        assertEquals(saved, activity.savedPath);

        activity.momentsText.performClick();
        // With no WeChat app installed in the test environment, the moments share only toasts.
        assertEquals("您的设备还未安装该软件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void kanaTableShowsADetailAndRecordsIt() {
        FiftyStudyListActivity activity = Robolectric.buildActivity(FiftyStudyListActivity.class).setup().get();
        RecyclerView table = activity.findViewById(R.id.fiftyTable);
        // The table holds 10 cells; laying the RecyclerView out creates their views so cell 1 can
        // be clicked.
        TestApp.await(() -> table.getAdapter().getItemCount() == 10);
        table.measure(0, 0);
        table.layout(0, 0, 480, 800);
        table.getChildAt(1).performClick();
        TextView detail = activity.findViewById(R.id.fiftyDetail);
        TestApp.await(() -> detail.getText().toString().startsWith("い イ [i]"));
        // Opening a cell records the kana for the user on the server; the second cell is stored as
        // id 2 in the user's fifty list.
        assertTrue(server.store.area("study").getAsJsonObject("users").getAsJsonObject("u1001")
                .getAsJsonArray("fifty").contains(new JsonPrimitive(2)));
    }
}
