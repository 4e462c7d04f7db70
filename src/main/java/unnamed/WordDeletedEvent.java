package unnamed;

/**
 * The "mark word as mastered" confirm was closed without confirming.
 */
public class WordDeletedEvent {
}
