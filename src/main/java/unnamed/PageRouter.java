package unnamed;

import android.app.Activity;

/**
 * Leaves a detail page the way it was entered: back to the page it came from, running the shared
 * element transition in reverse.
 */
public final class PageRouter {
    private PageRouter() {
    }

    public static void navigate(Activity activity) {
        activity.finishAfterTransition();
    }
}
