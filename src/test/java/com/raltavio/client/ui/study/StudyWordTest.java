/*
 * Covers the card-by-card word study screen and the large word detail it opens, driven by
 * Robolectric against the AppServer store. start builds the screen for a group id and waits for
 * its cards, frames lets posted UI work run, click presses a button inside a card, and progress
 * reads one of the user's progress lists from the store. The tests follow a group through
 * learning, mastering by delete, collecting and submitting, and also check auto-play, the saved
 * position and the card buttons.
 */
package com.raltavio.client.ui.study;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;

import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.raltavio.client.R;
import com.raltavio.client.TestApp;
import com.raltavio.client.common.AppPaths;
import com.raltavio.client.module.word.DetailWordBean;
import com.raltavio.client.module.word.WordVerifyBean;
import com.raltavio.client.ui.practice.practicefinish.PracticeFinishActivity;
import com.raltavio.client.ui.study.largeword.LargeWordDetailActivity;
import com.raltavio.client.ui.study.studymode.PracticeModeActivity;
import com.raltavio.client.utils.MyMediaPlayerUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;

import appserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Studying a word group card by card, and the large word detail. */
@RunWith(RobolectricTestRunner.class)
public class StudyWordTest {
    private AppServer server;

    @Before
    public void setUp() {
        server = StudyListTest.signIn();
        // studyNewGuide is stored as 1 before any screen is built, so every test starts from the
        // same preference.
        SharedPreferenceUtil.put(RuntimeEnvironment.getApplication(), "studyNewGuide", 1);
    }

    @After
    public void tearDown() {
        // wordAutoPlay is a static flag, so resetting it keeps autoPlayFollowsTheWordSetting from
        // leaking its false value into later tests.
        AppPaths.AudioAutoPlayConfig.wordAutoPlay = true;
    }

    private static void frames() {
        // Advancing the main looper by 50 ms runs posts delayed up to that long, such as work
        // queued by scrolling or removing a card, before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static ActivityController<StudyWordDetailActivity> start(int groupId) {
        ActivityController<StudyWordDetailActivity> controller = Robolectric.buildActivity(
                StudyWordDetailActivity.class, new Intent().putExtra("GroupId", groupId)).setup();
        // Waits until the adapter has cards, then runs a frame of posted work so the first card is
        // in place.
        TestApp.await(() -> controller.get().wordAdapter.getItemCount() > 0);
        frames();
        return controller;
    }

    private static void click(StudyWordDetailActivity activity, int position, int id) {
        // Only cards laid out in the RecyclerView have a view holder, so the position must be one
        // that is on screen.
        activity.wordRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    private JsonArray progress(String list) {
        // The store is read under its lock because the fake server may change it from another
        // thread, and deepCopy returns a snapshot of lexicon 1's list for u1001.
        synchronized (server.store) {
            return server.store.area("lexicon").getAsJsonObject("progress").getAsJsonObject("u1001")
                    .getAsJsonObject("1").getAsJsonArray(list).deepCopy();
        }
    }

    @Test
    public void studyingAGroupMarksLearnsMastersAndSubmits() {
        StudyWordDetailActivity activity = start(121).get();
        // Group 121 has three cards, 104, 107 and 108, and opens on the first; handler message
        // 1026 is pending here but absent when wordAutoPlay is off.
        assertEquals("1/3", activity.progressText.getText().toString());
        assertTrue(activity.handler.hasMessages(1026));

        activity.wordRecyclerView.scrollToPosition(1);
        frames();
        assertEquals("2/3", activity.progressText.getText().toString());
        // Moving to the second card reports word 107 as learned.
        TestApp.await(() -> progress("learned").contains(new JsonPrimitive(107)));

        // The first delete asks for confirmation through deletePopup; confirming it marks 107
        // mastered and removes its card, leaving 2.
        click(activity, 1, R.id.deleteWordBtn);
        frames();
        activity.deletePopup.getContentView().findViewById(R.id.tv_sure).performClick();
        TestApp.await(() -> progress("mastered").contains(new JsonPrimitive(107)));
        assertEquals(2, activity.wordAdapter.getItemCount());

        // With delWordNoSign set, deletes skip the popup. Deleting position 1 (108) and then
        // position 0 (104) empties the group, which starts the finish screen with all 3 words and
        // submits group 121.
        SharedPreferenceUtil.put(activity, "delWordNoSign", true);
        click(activity, 1, R.id.deleteWordBtn);
        frames();
        click(activity, 0, R.id.deleteWordBtn);
        Intent finish = StudyListTest.awaitStarted(activity);
        assertEquals(PracticeFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals(3, ((WordVerifyBean) finish.getSerializableExtra("wordsData")).getData().size());
        TestApp.await(() -> {
            synchronized (server.store) {
                return server.store.area("study").getAsJsonObject("users").getAsJsonObject("u1001")
                        .getAsJsonArray("groups").contains(new JsonPrimitive(121));
            }
        });
        TestApp.await(() -> progress("mastered").contains(new JsonPrimitive(104)));
    }

    @Test
    public void groupWithEveryWordMasteredIsSubmittedAtOnce() {
        // Every word in group 112 is already mastered, so the screen submits at once and starts
        // the finish screen with no cards left.
        StudyWordDetailActivity activity = Robolectric.buildActivity(StudyWordDetailActivity.class,
                new Intent().putExtra("GroupId", 112)).setup().get();
        Intent finish = StudyListTest.awaitStarted(activity);
        assertEquals(PracticeFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals(0, activity.wordAdapter.getItemCount());
    }

    @Test
    public void autoPlayFollowsTheWordSetting() {
        AppPaths.AudioAutoPlayConfig.wordAutoPlay = false;
        assertFalse(start(121).get().handler.hasMessages(1026));
    }

    @Test
    public void collectAfterASwipeDeleteActsOnTheCurrentCard() {
        StudyWordDetailActivity activity = start(121).get();
        SharedPreferenceUtil.put(activity, "delWordNoSign", true);
        // deleteWordAt is the swipe path; after it removes card 0 (104), selectedPosition stays 0
        // and now points at 107.
        activity.deleteWordAt(activity.wordRecyclerView.findViewHolderForAdapterPosition(0));
        frames();
        assertEquals(0, activity.selectedPosition);

        // Collecting must act on 107, the card now at 0, not on the removed 104, and the lexicon's
        // collect count rises to 6.
        click(activity, 0, R.id.collectButton);
        TestApp.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(progress("collected").contains(new JsonPrimitive(107)));
        assertEquals(1, activity.wordAdapter.getItem(0).getIsCollection());
        assertEquals(6, activity.getLexiconInfo().getCollectCount());
    }

    @Test
    public void lastPositionIsSavedAndRestored() {
        ActivityController<StudyWordDetailActivity> first = start(121);
        first.get().wordRecyclerView.scrollToPosition(1);
        frames();
        // Tearing the activity down stores the card index under studyWordLastPostion plus user and
        // group, here 1 for the second card.
        first.pause().stop().destroy();
        assertEquals(1, (int) SharedPreferenceUtil.get(RuntimeEnvironment.getApplication(), "studyWordLastPostion" + "u1001" + 121, 0));

        // A new screen for the same group reopens on that saved card, so the progress reads 2/3.
        StudyWordDetailActivity again = start(121).get();
        frames();
        assertEquals("2/3", again.progressText.getText().toString());
    }

    @Test
    public void cardButtonsPlayTheExampleAndOpenLargeDetailAndPractice() {
        StudyWordDetailActivity activity = start(121).get();
        // Card 0's first example audio is registered with ShadowMediaPlayer so that the speak
        // button can start it.
        String example = activity.wordAdapter.getItem(0).getExampleList().get(0).getAudioUrl();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(example), new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(activity, 0, R.id.speakExampleButton);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyMediaPlayerUtil.getInstance().isPlaying());

        // The detail button passes card 0's bean, word 104, to the large detail screen.
        click(activity, 0, R.id.wordDetailBtn);
        Intent large = shadowOf(activity).getNextStartedActivity();
        assertEquals(LargeWordDetailActivity.class.getName(), large.getComponent().getClassName());
        assertEquals(104, ((DetailWordBean.DataBean) large.getSerializableExtra("wordBean")).getId());

        // Practice gets every card id in order, plus the group id as isReview.
        activity.findViewById(R.id.practiceButton).performClick();
        Intent practice = shadowOf(activity).getNextStartedActivity();
        assertEquals(PracticeModeActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(Arrays.asList(104, 107, 108), practice.getIntegerArrayListExtra("ids"));
        assertEquals(121, practice.getIntExtra("isReview", 0));

        // The large detail is built from the captured intent: it shows position 1 of 3, hides the
        // collect button and shows an AnimationDrawable on the audio button while playing.
        LargeWordDetailActivity detail = Robolectric.buildActivity(LargeWordDetailActivity.class, large).setup().get();
        assertEquals("1/3", detail.titleText.getText().toString());
        assertEquals("銀行", detail.wordDetailView.wordView.getText().toString());
        assertEquals(View.GONE, detail.wordDetailView.collectionButton.getVisibility());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(detail.wordBean.getAudio()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        detail.wordDetailView.audioButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyMediaPlayerUtil.getInstance().isPlaying());
        assertTrue(detail.wordDetailView.audioButton.getDrawable() instanceof AnimationDrawable);
        // The nav button finishes the screen.
        detail.findViewById(R.id.nav_button).performClick();
        assertTrue(detail.isFinishing());
    }
}
