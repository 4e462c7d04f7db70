package unnamed;

/**
 * The module's web page screen; its presenter acts on the mini-program config itself.
 */
public interface MvpWebView {
}
