package unnamed;

/**
 * A word was collected or uncollected; lists that show the collect state reload.
 */
public class CollectChangedEvent {
}
