/*
 * Builds a bubble view for each message and adds it to a bound DanMuView. The helper holds the
 * activity and the view. bindView must come before addDanmu, and release drops both, so later
 * addDanmu calls do nothing.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.client.ytkorean.library_base.R;
import com.client.ytkorean.library_base.utils.DensityUtil;
import com.client.ytkorean.library_base.widgets.danmuku.DanMuView;

/**
 * Turns messages into bubbles and sends them across a DanMuView.
 */
public class DanmuHelper {
    private Activity activity;
    private DanMuView danMuView;

    public DanmuHelper(Activity activity) {
        this.activity = activity;
    }

    public void bindView(DanMuView view) {
        danMuView = view;
    }

    /** highlight: a white bubble with dark text instead of a dim one with white text. */
    public void addDanmu(DanmuMessage message, boolean highlight) {
        // Skips silently when no view is bound, after release, or while the activity is finishing,
        // so no views are built on a closing activity.
        if (danMuView == null || activity == null || activity.isFinishing()) {
            return;
        }
        int pad = DensityUtil.dip2px(activity, 6);
        LinearLayout bubble = new LinearLayout(activity);
        bubble.setGravity(Gravity.CENTER_VERTICAL);
        // With pad = 6dp this gives 6dp on the left, 3dp at top and bottom and 12dp on the right.
        bubble.setPadding(pad, pad / 2, pad * 2, pad / 2);
        bubble.setBackgroundResource(highlight ? R.drawable.library_base_danmu_light : R.drawable.library_base_danmu_dim);
        // Only type 1 messages with a non-empty icon URL get a 24dp avatar before the text.
        if (message.getType() == 1 && !TextUtils.isEmpty(message.getIcon())) {
            int size = DensityUtil.dip2px(activity, 24);
            ImageView avatar = new ImageView(activity);
            // Clips the image to its background's outline, so the avatar takes the shape of
            // library_base_avatar_bg.
            avatar.setClipToOutline(true);
            avatar.setBackgroundResource(R.drawable.library_base_avatar_bg);
            bubble.addView(avatar, new LinearLayout.LayoutParams(size, size));
            ImageLoader3.with(activity).loadImage(avatar, message.getIcon());
        }
        TextView text = new TextView(activity);
        text.setText(message.getContent());
        text.setTextSize(13);
        text.setSingleLine();
        text.setTextColor(highlight ? Color.parseColor("#333333") : Color.WHITE);
        text.setPadding(pad, 0, 0, 0);
        bubble.addView(text);
        danMuView.add(bubble);
    }

    /**
     * Nulls both references, so addDanmu's null check turns later calls into no-ops.
     */
    public void release() {
        danMuView = null;
        activity = null;
    }
}
