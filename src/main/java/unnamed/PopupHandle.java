package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.client.ytkorean.library_base.module.BaseDataT;

/**
 * The purchase popup of a supervised class: its title, price and what the class gives, with a
 * button to the sign-up page.
 */
public class PopupHandle extends BaseDataT<PopupHandle.Data> {
    /** Shows the popup over the screen in front. */
    public void show() {
        Activity activity = ActivityStackManager.getInstance().currentActivity();
        Data data = getData();
        if (activity == null || activity.isFinishing() || data == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(data.title)
                .setMessage(data.description + "\n¥" + data.price)
                .setPositiveButton("立即报名", (dialog, which) -> WebPages.open(data.buyUrl, data.title))
                .setNegativeButton("再想想", null)
                .show();
    }

    public static class Data {
        private String title;
        private String description;
        private String price;
        private String buyUrl;
    }
}
