package unnamed;

/**
 * The live class's status or the user's booking of it changed; banners show it again.
 */
public class OnlineStatusEvent {
}
