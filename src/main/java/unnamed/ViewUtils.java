package unnamed;

import android.view.View;

/**
 * Measuring views.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** The view's height; a view not laid out yet is measured first. */
    public static int getViewHeight(View view) {
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return view.getMeasuredHeight();
    }
}
