package unnamed;

/**
 * The broadcast the word radio's player sends on each change: extras PLAY_STATE_NAME (2 playing,
 * 3 paused), PLAY_MUSIC_INDEX and the bundle "music" holding the MusicInfo as "music".
 */
public final class RadioActions {
    public static final String PLAY_STATE_ACTION = "com.raltavio.client.radio.PLAY_STATE";

    private RadioActions() {
    }
}
