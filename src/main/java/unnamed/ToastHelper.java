package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.client.ytkorean.library_base.base.BaseApplication;

/**
 * Shows a short toast from any thread; a new message replaces the one on screen.
 */
public final class ToastHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;

    private ToastHelper() {
    }

    public static void show(String text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> show(text));
            return;
        }
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT);
        current.show();
    }
}
