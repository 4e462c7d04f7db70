/*
 * The Builder writes straight into one GuideView, which build returns. show defers to the target's
 * message queue, reads the target's window position, places guideLayout under it and adds the
 * overlay to the activity's decor view. onDraw fills the whole overlay with bgColor, then erases a
 * rounded rectangle over the target to form the hole. setTargetView must be called before show,
 * and the context must be an Activity.
 */
package com.raltavio.client.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A first-run guide laid over the whole screen: the screen is dimmed except a hole around the
 * target view, and the guide's own view (with its indicator above it) sits below the target. A
 * tap tells the callback; with auto-hide the guide also goes away.
 */
public class GuideView extends FrameLayout {
    /** Where the guide's view sits, seen from the target. */
    public enum Direction {
        BOTTOM
    }

    /** The shape of the hole around the target. */
    public enum MyShape {
        RECTANGULAR
    }

    public interface OnClickCallback {
        void onClicked();
    }

    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF hole = new RectF();
    private View targetView;
    private final LinearLayout guideLayout;
    private int offsetX;
    private int offsetY;
    /**
     * The margins are kept as left, top, right, bottom. Left and top are added to the computed
     * position; right and bottom are used as given.
     */
    private final int[] margins = new int[4];
    private int radius;
    private boolean autoHide = true;
    private int bgColor = 0xcc000000;
    private OnClickCallback callback;
    private boolean showing;

    private GuideView(Context context) {
        super(context);
        // FrameLayout skips onDraw by default; without this the dim fill and the hole would never
        // be painted.
        setWillNotDraw(false);
        // A software layer gives the view its own buffer, so the CLEAR paint erases only this
        // view's fill and the hole shows the activity beneath.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        guideLayout = new LinearLayout(context);
        guideLayout.setOrientation(LinearLayout.VERTICAL);
        addView(guideLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener covers the whole overlay, the hole included. Hiding runs before the
        // callback, so the callback sees the guide already removed.
        setOnClickListener(v -> {
            if (autoHide) {
                hide();
            }
            if (callback != null) {
                callback.onClicked();
            }
        });
    }

    /** Lays the guide over the activity once the target has its place on screen. */
    public void show() {
        showing = true;
        // Posting to the target runs after its pending layout, so its size and window location are
        // set by then.
        targetView.post(() -> {
            // This skips the work if hide ran before the post fired, or if the guide is already
            // attached, so a repeated show adds it only once.
            if (!showing || getParent() != null) {
                return;
            }
            int[] at = new int[2];
            // Window coordinates match the overlay's own coordinates, because the overlay fills
            // the decor view from its origin.
            targetView.getLocationInWindow(at);
            hole.set(at[0], at[1], at[0] + targetView.getWidth(), at[1] + targetView.getHeight());
            LayoutParams params = (LayoutParams) guideLayout.getLayoutParams();
            params.leftMargin = (int) hole.left + offsetX + margins[0];
            // For a target at y 400 that is 100 tall, with offsetY 20 and a top margin of 10, the
            // guide's view starts at 530.
            params.topMargin = (int) hole.bottom + offsetY + margins[1];
            params.rightMargin = margins[2];
            params.bottomMargin = margins[3];
            guideLayout.setLayoutParams(params);
            ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
            decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        });
    }

    public void hide() {
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(bgColor);
        // A radius of 0 gives square corners.
        canvas.drawRoundRect(hole, radius, radius, clearPaint);
    }

    public static class Builder {
        private final GuideView guide;

        private Builder(Context context) {
            guide = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) {
            guide.targetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guide.guideLayout.addView(view);
            return this;
        }

        /** A view pointing from the guide's view to the target, set above the guide's view. */
        public Builder setIndicatorView(View view) {
            // Index 0 puts the indicator ahead of the custom view whatever order the two builder
            // calls come in.
            guide.guideLayout.addView(view, 0);
            return this;
        }

        public Builder setOffset(int x, int y) {
            guide.offsetX = x;
            guide.offsetY = y;
            return this;
        }

        public Builder setMargins(int left, int top, int right, int bottom) {
            guide.margins[0] = left;
            guide.margins[1] = top;
            guide.margins[2] = right;
            guide.margins[3] = bottom;
            return this;
        }

        public Builder setDirection(Direction direction) {
            return this;
        }

        public Builder setShape(MyShape shape) {
            return this;
        }

        public Builder setRadius(int radius) {
            guide.radius = radius;
            return this;
        }

        /** Whether a tap also hides the guide. */
        public Builder setAutoHide(boolean autoHide) {
            guide.autoHide = autoHide;
            return this;
        }

        public Builder setBgColor(int color) {
            guide.bgColor = color;
            return this;
        }

        public Builder setOnClickCallback(OnClickCallback callback) {
            guide.callback = callback;
            return this;
        }

        /**
         * Each call returns the same instance, so one Builder yields only one guide.
         */
        public GuideView build() {
            return guide;
        }
    }
}
