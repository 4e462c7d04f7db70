package unnamed;

/**
 * The web page screen; its presenter acts on the mini-program config itself.
 */
public interface WebViewView {
}
