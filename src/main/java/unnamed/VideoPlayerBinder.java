package unnamed;

import android.content.Context;

import com.client.ytkorean.library_base.widgets.NormalGSYVideoPlayer;

/**
 * Sets a screen's player up for playing inline: sized for a landscape video on this screen, and
 * taking the whole window (not a dialog) in full screen.
 */
public class VideoPlayerBinder {
    public void bind(NormalGSYVideoPlayer player, Context context) {
        player.setCoverScreenFull(false);
        player.setVerticalVideo(false, context);
    }
}
