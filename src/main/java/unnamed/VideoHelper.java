package unnamed;

import android.content.Context;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.List;

/**
 * The screens' front to the video manager (GSYVideoManager): player options and speed for the
 * video that plays, and leaving fullscreen, pausing, resuming and releasing with the screen's
 * lifecycle.
 */
public final class VideoHelper {
    private static final VideoHelper INSTANCE = new VideoHelper();

    private VideoHelper() {
    }

    public static VideoHelper getInstance() {
        return INSTANCE;
    }

    public void setOptionList(List<VideoOptionModel> options) {
        GSYVideoManager.instance().setOptionModelList(options);
    }

    /** Plays the current video at this speed. */
    public void setSpeed(float speed, boolean soundTouch) {
        GSYVideoManager.instance().setSpeed(speed, soundTouch);
    }

    /**
     * Leaves window fullscreen.
     *
     * @return whether a video was in fullscreen (a back press is then used up)
     */
    public static boolean backFromFullScreen(Context context) {
        return GSYVideoManager.backFromWindowFull(context);
    }

    public static void onPause() {
        GSYVideoManager.onPause();
    }

    /** @param seek whether to go back to the paused position first */
    public static void onResume(boolean seek) {
        GSYVideoManager.onResume(seek);
    }

    public static void releaseAll() {
        GSYVideoManager.releaseAllVideos();
    }
}
