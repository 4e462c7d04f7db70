package unnamed;

/**
 * The word detail pager is near the end of its ids: the list that opened it loads more.
 */
public class MessageEvent {
}
