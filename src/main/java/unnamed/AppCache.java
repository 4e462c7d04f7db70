package unnamed;

/**
 * What the app keeps from the server's app config.
 */
public final class AppCache {
    private AppCache() {
    }

    public static final class ConfigCache {
        /** The link shared to invite friends, when the app config gives one. */
        public static String shareUrl;

        private ConfigCache() {
        }
    }
}
