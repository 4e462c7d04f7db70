package com.client.ytkorean.library_base.widgets.danmuku;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A strip that messages cross from right to left, each removed once it has left the strip.
 */
public class DanMuView extends FrameLayout {
    /** Milliseconds a message takes to cross. */
    private static final long CROSS_MILLIS = 6000;
    private boolean prepared;

    public DanMuView(Context context) {
        super(context);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lets messages in; until then they are dropped. */
    public void prepare() {
        prepared = true;
        setClipChildren(true);
    }

    /** Sends the message across the strip. */
    public void add(View message) {
        if (!prepared) {
            return;
        }
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        message.setTranslationX(getWidth());
        message.animate().translationX(-getWidth()).setDuration(CROSS_MILLIS)
                .withEndAction(() -> removeView(message)).start();
    }

    /** Stops every message and lets no more in. */
    public void release() {
        prepared = false;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().cancel();
        }
        removeAllViews();
    }
}
