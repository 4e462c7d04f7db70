/*
 * Exercises the word-radio screens under Robolectric against the AppServer from TestApp. The
 * screens covered are the radio tile that routes to the list or the lexicon chooser, the category
 * list with its counts and lexicon picker, the book list, and the RadioIndexActivity player. The
 * player's checks cover its queue, seek bar, playlist sheet, timer sheet and saved playlist. setUp
 * signs in u1001 and copies that user's lexicon from the server store into AppState as both the
 * current and the radio lexicon. It also turns auto-play off and gives every media source a
 * 60-second duration with no preparation delay, so ShadowMediaPlayer can play without real audio.
 * AppState and AudioAutoPlayConfig are static, so a value set in one test stays unless something
 * overwrites it.
 */
package com.raltavio.client.ui.wordradio;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.client.ytkorean.library_base.base.BaseApplication;
import com.client.ytkorean.library_base.module.lexicon.LexiconInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.raltavio.client.R;
import com.raltavio.client.TestApp;
import com.raltavio.client.common.AppPaths;
import com.raltavio.client.module.word.WordListBean;
import com.raltavio.client.ui.login.lexiconchoose.ChooseLexiconActivity;
import com.raltavio.client.ui.wordradio.message.YanShiBookActivity;
import com.raltavio.client.ui.wordradio.radioindex.RadioIndexActivity;
import com.raltavio.client.ui.wordradio.radiolexicon.RadioLexiconActivity;
import com.raltavio.client.ui.wordradio.radiolist.RadioListActivity;
import com.raltavio.client.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import appserver.AppServer;
import unnamed.AppState;
import unnamed.PlaylistRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordRadioTest {
    /**
     * Kept so tests can read the server store directly, as learned() does.
     */
    private AppServer server;

    @Before
    public void setUp() {
        server = TestApp.server();
        TestApp.login("u1001");
        // Parses the lexicon entry stored for u1001 into the bean the app keeps as current; the
        // radio lexicon starts as this same object.
        AppState.LexiconState.currentLexicon = new Gson().fromJson(
                server.store.users().getAsJsonObject("u1001").get("lexicon"), LexiconInfoBean.DataBean.LexiconListBean.class);
        AppState.RadioState.radioLexicon = AppState.LexiconState.currentLexicon;
        // Auto-play starts off, so the timer test can show its sheet turned it on.
        AppPaths.AudioAutoPlayConfig.autoPlay = false;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * Rows are bound only after layout, so the list is measured and laid out at a fixed 480x800
     * before the holder is looked up. A position outside that area has no holder and would fail
     * with a NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idling after setup runs the player's startup work queued on the main looper before the test
     * reads the screen.
     */
    private RadioIndexActivity player(Intent intent) {
        RadioIndexActivity activity = Robolectric.buildActivity(RadioIndexActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The type extra picks the category to play; the title extra is fixed and never checked.
     */
    private Intent category(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), RadioIndexActivity.class)
                .putExtra("type", type).putExtra("title", "收藏夹单词");
    }

    /**
     * Path in the server store to the word ids u1001 has learned in lexicon 1: area lexicon, then
     * progress, user, lexicon id, learned.
     */
    private JsonArray learned() {
        return server.store.area("lexicon").getAsJsonObject("progress").getAsJsonObject("u1001")
                .getAsJsonObject("1").getAsJsonArray("learned");
    }

    @Test
    public void radioTileOpensTheListOnceTheUserHasALexicon() {
        AppState.LexiconState.currentLexicon = null;
        RadioLexiconActivity activity = Robolectric.buildActivity(RadioLexiconActivity.class).setup().get();
        // With a user signed in but no current lexicon, the activity fetches one, and the tile is
        // tapped only after await sees it set.
        TestApp.await(() -> AppState.LexiconState.currentLexicon != null);
        activity.findViewById(R.id.ll_home_radio_list).performClick();
        assertEquals(RadioListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void radioTileWithoutALexiconOpensTheLibrary() {
        // With neither a token nor a lexicon, the tile goes to ChooseLexiconActivity instead of
        // the list.
        BaseApplication.token = null;
        AppState.LexiconState.currentLexicon = null;
        RadioLexiconActivity activity = Robolectric.buildActivity(RadioLexiconActivity.class).setup().get();
        activity.findViewById(R.id.ll_home_radio_list).performClick();
        assertEquals(ChooseLexiconActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoriesShowCountsOpenThePlayerAndFollowTheChosenLexicon() {
        RadioListActivity activity = Robolectric.buildActivity(RadioListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.radio_recycler);
        // Rows 3 and 4 show the counts the server holds for those categories in lexicon 1: 5 and 3
        // words.
        assertEquals("5词", ((TextView) row(list, 3).findViewById(R.id.tv_radio_count)).getText().toString());
        assertEquals("3词", ((TextView) row(list, 4).findViewById(R.id.tv_radio_count)).getText().toString());

        // The picker needs the lexicon list, so the title is tapped only after lexiconInfo has
        // arrived.
        TestApp.await(() -> activity.lexiconInfo != null);
        activity.titleText.performClick();
        RecyclerView books = ShadowDialog.getLatestDialog().findViewById(R.id.rv_choice_word_bank);
        // Picking book row 3 changes only the radio lexicon, to id 3, while the current lexicon
        // stays id 1. Category 3's count is reloaded for the new lexicon, going from 5 words to 2.
        row(books, 3).findViewById(R.id.tv_word_book_01).performClick();
        assertEquals("JLPT N5核心词汇", activity.titleText.getText().toString());
        assertEquals(3, AppState.RadioState.radioLexicon.getId());
        assertEquals(1, AppState.LexiconState.currentLexicon.getId());
        assertEquals("2词", ((TextView) row(list, 3).findViewById(R.id.tv_radio_count)).getText().toString());

        // A category row starts the player with its position as the type extra, here 3, and
        // finishes the list.
        row(list, 3).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RadioIndexActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("type", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBookOpensThePlayerOnItsWords() {
        YanShiBookActivity activity = Robolectric.buildActivity(YanShiBookActivity.class).setup().get();
        // Waits until both books from the server are in the adapter before tapping the first.
        TestApp.await(() -> activity.bookAdapter.getItemCount() == 2);
        row(activity.recyclerView, 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // A book starts the player with type -2 and its bookId instead of a category type.
        assertEquals(-2, started.getIntExtra("type", 0));
        assertEquals(1, started.getIntExtra("bookId", 0));

        RadioIndexActivity player = player(started);
        // The player loads that book's 6 words and is playing the first even with auto-play off.
        TestApp.await(() -> "6".equals(text(player, R.id.totalText)));
        assertEquals("学生", text(player, R.id.wordText));
        assertTrue(player.isPlaying);
    }

    @Test
    public void playerPlaysACategoryAndRecordsTheWordsHeard() {
        RadioIndexActivity activity = player(category(3));
        TestApp.await(() -> "5".equals(text(activity, R.id.totalText)));
        assertEquals("学生", text(activity, R.id.wordText));
        // The player also saves the 5 words to PlaylistRepository, the store the saved-playlist
        // tests fill themselves.
        assertEquals(5, PlaylistRepository.getInstance(activity).getWordList().size());

        // Previous on the first word wraps to the last. The seek bar counts words from 1, so word
        // 5 of 5 shows progress 5.
        activity.findViewById(R.id.previousButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新聞", text(activity, R.id.wordText));
        assertEquals(5, activity.progressSeekBar.getProgress());
        // The example sentence arrives after the word, and hearing word id 108 adds it to the
        // learned list in the server store.
        TestApp.await(() -> "父は毎朝新聞を読みます。".equals(text(activity, R.id.originalText)));
        assertTrue(learned().contains(new JsonPrimitive(108)));

        SeekBar seekBar = activity.progressSeekBar;
        seekBar.setProgress(2);
        // Setting the progress alone changes nothing; the jump happens in onStopTrackingTouch, and
        // progress 2 selects the second word.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("先生", text(activity, R.id.wordText));

        activity.findViewById(R.id.playlistButton).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet shows the queue position as position/size. Tapping its row 2 plays the third
        // word and updates the open sheet to 3/5.
        assertEquals("2/5", ((TextView) sheet.findViewById(R.id.queueIndexText)).getText().toString());
        row(sheet.findViewById(R.id.lyricList), 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("会社員", text(activity, R.id.wordText));
        assertEquals("3/5", ((TextView) sheet.findViewById(R.id.queueIndexText)).getText().toString());

        activity.findViewById(R.id.collapsedPanel).performClick();
        assertEquals(View.VISIBLE, activity.expandedPanel.getVisibility());

        // The play button toggles: the first click pauses, the second resumes.
        activity.findViewById(R.id.playButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isPlaying);
        activity.findViewById(R.id.playButton).performClick();
        assertTrue(activity.isPlaying);
    }

    @Test
    public void backWhilePlayingAsksBeforeLeaving() {
        RadioIndexActivity activity = player(category(0));
        TestApp.await(() -> activity.isPlaying);
        // Back while playing must not finish at once but open an AlertDialog; only its positive
        // button leaves the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timerSheetSavesLoopIntervalAutoPlayAndSleeps() {
        RadioIndexActivity activity = player(category(0));
        TestApp.await(() -> activity.isPlaying);
        activity.findViewById(R.id.timerButton).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RadioButton) sheet.findViewById(R.id.intervalRadioButton4)).setChecked(true);
        ((RadioButton) sheet.findViewById(R.id.loopTimeRadioButton2)).setChecked(true);
        ((Switch) sheet.findViewById(R.id.enableSwitch)).setChecked(true);
        ((RadioButton) sheet.findViewById(R.id.time5)).setChecked(true);
        // idleFor moves the looper clock on 16 minutes, running the timed stop queued by the sleep
        // choice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertFalse(activity.isPlaying);

        // The static config is zeroed before a new player opens, so values back at 2, 4 and true
        // prove they were stored elsewhere and read back when the player starts.
        AppPaths.AudioAutoPlayConfig.autoPlay = false;
        AppPaths.AudioAutoPlayConfig.loopTime = 0;
        AppPaths.AudioAutoPlayConfig.intervalTime = 0;
        player(category(0));
        assertTrue(AppPaths.AudioAutoPlayConfig.autoPlay);
        assertEquals(2, AppPaths.AudioAutoPlayConfig.loopTime);
        assertEquals(4, AppPaths.AudioAutoPlayConfig.intervalTime);
    }

    @Test
    public void savedPlaylistResumesAtTheSavedWord() {
        // Three saved words and a saved position of 1 with no type extra make the player resume
        // the saved list at the second word, progress 2, already playing.
        PlaylistRepository.getInstance(RuntimeEnvironment.getApplication()).saveWordList(Arrays.asList(
                new WordListBean.DataBean("学生", "がくせい", "学生", "http://localhost/a.wav"),
                new WordListBean.DataBean("先生", "せんせい", "老师", "http://localhost/a.wav"),
                new WordListBean.DataBean("本", "ほん", "书", "http://localhost/a.wav")));
        SharedPreferenceUtil.put(RuntimeEnvironment.getApplication(), "lastPlayPostion", 1);
        RadioIndexActivity activity = player(new Intent(RuntimeEnvironment.getApplication(), RadioIndexActivity.class));
        assertEquals("先生", text(activity, R.id.wordText));
        assertEquals(2, activity.progressSeekBar.getProgress());
        assertTrue(activity.isPlaying);
    }

    @Test
    public void emptySavedPlaylistSaysSoInsteadOfCrashing() {
        // With no type extra and nothing saved, the player toasts the empty-list message, shows a
        // total of 0 and does not play.
        RadioIndexActivity activity = player(new Intent(RuntimeEnvironment.getApplication(), RadioIndexActivity.class));
        assertEquals("该列表暂无单词", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(activity, R.id.totalText));
        assertFalse(activity.isPlaying);
    }
}
