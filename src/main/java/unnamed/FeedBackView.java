package unnamed;

/**
 * The feedback web page screen; it asks the server nothing.
 */
public interface FeedBackView {
}
