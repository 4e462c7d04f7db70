package unnamed;

/**
 * The word radio's player is ready to take a playlist.
 */
public class PlayerReadyEvent {
}
