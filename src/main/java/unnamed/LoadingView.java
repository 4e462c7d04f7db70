package unnamed;

/**
 * The plan-loading screen; it asks nothing of the server.
 */
public interface LoadingView {
}
