package unnamed;

/**
 * The word radio started or stopped playing.
 */
public class PlaybackStateEvent {
    private final boolean playing;

    public PlaybackStateEvent(boolean playing) {
        this.playing = playing;
    }
}
