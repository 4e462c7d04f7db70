package unnamed;

/**
 * Asks the word radio to pause.
 */
public class PauseMusicEvent {
}
