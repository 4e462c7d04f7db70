package unnamed;

/**
 * The picture share sheet was left, by a share or by cancelling.
 */
public class ShareDoneEvent {
}
