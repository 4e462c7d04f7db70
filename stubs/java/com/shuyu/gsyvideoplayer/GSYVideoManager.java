/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer; not served here): one
 * video plays at a time; the manager knows that player and the one shown in window fullscreen,
 * and pauses, resumes, releases and speeds it up for the screens.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.util.Log;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private StandardGSYVideoPlayer current;
    private StandardGSYVideoPlayer fullscreen;
    private List<VideoOptionModel> optionModelList = new ArrayList<>();

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /**
     * Options for a native player. android.media.MediaPlayer takes none of them, so they are only
     * kept and logged.
     */
    public void setOptionModelList(List<VideoOptionModel> options) {
        optionModelList = options == null ? new ArrayList<>() : options;
        for (VideoOptionModel option : optionModelList) {
            Log.d("GSYVideoManager", "player option " + option);
        }
    }

    /** Plays the current video at this speed. */
    public void setSpeed(float speed, boolean soundTouch) {
        if (current != null) {
            current.setSpeedPlaying(speed, soundTouch);
        }
    }

    /** Makes the player the one that plays; the player that played before is released. */
    public void setCurrentPlayer(StandardGSYVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    public void clearCurrentPlayer(StandardGSYVideoPlayer player) {
        if (current == player) {
            current = null;
        }
    }

    public void setFullscreenPlayer(StandardGSYVideoPlayer player) {
        fullscreen = player;
    }

    /**
     * Puts a player shown in window fullscreen back in its place.
     *
     * @return whether a player was in fullscreen
     */
    public static boolean backFromWindowFull(Context context) {
        StandardGSYVideoPlayer player = INSTANCE.fullscreen;
        if (player == null) {
            return false;
        }
        INSTANCE.fullscreen = null;
        player.exitWindowFullscreen();
        return true;
    }

    public static void releaseAllVideos() {
        if (INSTANCE.fullscreen != null) {
            backFromWindowFull(INSTANCE.fullscreen.getContext());
        }
        if (INSTANCE.current != null) {
            INSTANCE.current.release();
        }
    }

    public static void onPause() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoPause();
        }
    }

    /**
     * @param seek whether to go back to the paused position first
     */
    public static void onResume(boolean seek) {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoResume(seek);
        }
    }
}
