package unnamed;

/**
 * The review result screen; it asks the server nothing.
 */
public interface ReviewFinishView {
}
