package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * The base of the exam category pages: its message handler and toasts, which the popups it opens
 * use.
 */
public class ExamCategoryFragment extends Fragment {
    /** Delivers its messages to handleMessage. */
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        handleMessage(msg);
        return true;
    });

    /** The hook for the messages sent to handler. */
    public void handleMessage(Message msg) {
    }

    public void showToast(String msg) {
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
