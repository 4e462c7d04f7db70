package unnamed;

/**
 * The word settings screen; it asks the server nothing.
 */
public interface WordSettingView {
}
