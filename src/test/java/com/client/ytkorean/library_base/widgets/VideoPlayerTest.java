/*
 * Robolectric tests of NormalGSYVideoPlayer placed in a BActivity's content view, playing a media
 * source the shadow media player reports as 60 seconds long. setUp starts playback and lets one
 * second of main-looper time pass, so each test begins in the playing state. The tests cover the
 * 15-second skip buttons, full screen and back, the saved playback speed, and the ad entry that
 * appears past a set progress.
 */
package com.client.ytkorean.library_base.widgets;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.client.ytkorean.library_base.R;
import com.client.ytkorean.library_base.utils.SharedPreferenceUtil;
import com.client.ytkorean.module_experience.ui.base.BActivity;
import com.client.ytkorean.module_experience.ui.web.MvpWebViewActivity;
import com.raltavio.client.TestApp;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    private BActivity activity;
    private NormalGSYVideoPlayer player;

    @Before
    public void setUp() {
        TestApp.server();
        // Every source reports a 60000 ms duration, which is the value the duration assertion
        // expects.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        activity = Robolectric.buildActivity(BActivity.class).setup().get();
        player = new NormalGSYVideoPlayer(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(player, new ViewGroup.LayoutParams(-1, 600));
        player.setUp("https://media.example.com/lesson.mp4", true, "");
        player.startPlayLogic();
        // One second of looper time lets preparation and the start of playback complete.
        idle(1000);
    }

    private static void idle(long ms) {
        // idleFor moves the paused main looper's clock forward and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsAndSkipsFifteenSecondsEitherWay() {
        assertTrue(player.isInPlayingState());
        assertEquals(60000, player.getDuration());
        long at = player.getCurrentPositionWhenPlaying();
        player.findViewById(R.id.mFast).performClick();
        idle(0);
        // The 100 ms tolerance allows for playback moving on between the two reads.
        assertEquals(at + 15000, player.getCurrentPositionWhenPlaying(), 100);
        player.findViewById(R.id.mSlow).performClick();
        idle(0);
        player.findViewById(R.id.mSlow).performClick();
        idle(0);
        // From the forward position, two 15-second steps back would go below zero, and the test
        // expects the position to stop at 0.
        assertEquals(0, player.getCurrentPositionWhenPlaying(), 100);
    }

    @Test
    public void fullScreenTurnsLandscapeAndBackLeavesIt() {
        player.getFullscreenButton().performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        player.getBackButton().performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        // false means no full-screen window is left to close, so the back button already left full
        // screen.
        assertFalse(GSYVideoManager.backFromWindowFull(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theChosenSpeedIsSaved() {
        player.findViewById(R.id.iv_gsy_more).performClick();
        // The dialog opens at speed 1 before the bar is moved.
        player.showSpeedDialog(1f);
        ((SeekBar) player.speedDialog.findViewById(R.id.sb_speed)).setProgress(75);
        // The test expects progress 75 to store 1.25 under DUB_VIDEO_SPEED and to show "X1.25".
        assertEquals(1.25f, (float) SharedPreferenceUtil.get(activity, "DUB_VIDEO_SPEED", 1f), 0.001f);
        assertEquals("X1.25", ((TextView) player.speedDialog.findViewById(R.id.tv_current)).getText().toString());
    }

    @Test
    public void theAdEntryAppearsPastItsProgressAndOpensItsPage() {
        View ad = player.findViewById(R.id.iv_video_ad);
        // With the trigger at 30, progress 20 keeps the entry hidden and progress 40 shows it.
        player.adTriggerProgress = 30;
        player.adWebUrl = "https://www.example.com/offer";
        player.onProgressChanged(new SeekBar(activity), 20, true);
        assertEquals(View.GONE, ad.getVisibility());
        player.onProgressChanged(new SeekBar(activity), 40, true);
        assertEquals(View.VISIBLE, ad.getVisibility());
        ad.performClick();
        // getNextStartedActivity returns the recorded intent without launching the page.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(MvpWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.example.com/offer", page.getStringExtra("webUrl"));
    }
}
