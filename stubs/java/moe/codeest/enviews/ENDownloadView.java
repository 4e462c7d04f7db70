/*
 * Stand-in for codeest's ENViews ENDownloadView (moe.codeest.enviews; not served here): a view
 * that animates a download or loading, starting (start) and going back to its first state (reset).
 * Subclasses draw the states themselves.
 */
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class ENDownloadView extends View {
    public static final int STATE_PRE = 0;
    public static final int STATE_DOWNLOADING = 1;

    /** Units the downloaded size is shown in. */
    public enum DownloadUnit {
        GB, MB, KB, B, NONE
    }

    private int state = STATE_PRE;

    public ENDownloadView(Context context) {
        super(context);
    }

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentState() {
        return state;
    }

    /** Starts the animation. */
    public void start() {
        state = STATE_DOWNLOADING;
        invalidate();
    }

    /** Back to the state before start. */
    public void reset() {
        state = STATE_PRE;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
