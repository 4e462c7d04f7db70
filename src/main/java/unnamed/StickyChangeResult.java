package unnamed;

/**
 * What a sticky-change listener of StickyNestedScrollLayout returns; the listeners return null.
 */
public final class StickyChangeResult {
    private StickyChangeResult() {
    }
}
