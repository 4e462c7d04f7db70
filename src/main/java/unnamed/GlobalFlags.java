package unnamed;

/**
 * App-wide switches.
 */
public final class GlobalFlags {
    /**
     * Whether every self-study class video may be played. Nothing in the app turns it on: only free
     * videos play, the others lead to a consultant.
     */
    public static boolean isUnlocked;

    private GlobalFlags() {
    }
}
