package unnamed;

import android.app.Activity;

import com.client.ytkorean.library_base.utils.StatusBarUtil;

/**
 * Status bar colouring.
 */
public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    /** Lets the screen's content run under a transparent status bar. */
    public static void setTranslucent(Activity activity) {
        StatusBarUtil.setImmersionMode(activity);
    }

    /** Colours the status bar; darkIcons for dark icons on a light colour. */
    public static void setStatusBarColor(Activity activity, boolean darkIcons, int color) {
        StatusBarUtil.setMode(activity, darkIcons, color);
    }
}
