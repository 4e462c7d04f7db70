package unnamed;

import android.os.Build;
import android.view.WindowManager;

/**
 * How a window uses the screen's cut-out (notch) area.
 */
public final class NotchHelper {
    private NotchHelper() {
    }

    /**
     * @param mode one of WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_* (1 = short
     *             edges: the window reaches into the cut-out); ignored before Android P
     */
    public static void setCutoutMode(WindowManager.LayoutParams params, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = mode;
        }
    }
}
