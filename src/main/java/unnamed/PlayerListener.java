package unnamed;

/**
 * Told by the word radio's PlayerManager once it can play.
 */
public interface PlayerListener {
    void onPlayerReady(PlayerReadyEvent event);
}
