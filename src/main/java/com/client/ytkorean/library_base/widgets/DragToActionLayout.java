package com.client.ytkorean.library_base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a horizontally scrolling view (a pager). While enabled, dragging on past its end (finger
 * to the left once the content can scroll no further) reports the progress, and letting go after
 * a full drag runs the action.
 */
public class DragToActionLayout extends FrameLayout {
    public interface OnDragListener {
        void onDragAction();

        /** progress runs from 0 to 1 (a full drag). */
        void onDragging(float progress, float currentX, float currentY);
    }

    private final int touchSlop;
    private final float fullDrag;
    private OnDragListener dragListener;
    private float downX;

    public DragToActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        fullDrag = 80 * getResources().getDisplayMetrics().density;
    }

    public void setOnDragListener(OnDragListener listener) {
        dragListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || dragListener == null || getChildCount() == 0) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            return false;
        }
        View content = getChildAt(0);
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && downX - ev.getX() > touchSlop
                && !content.canScrollHorizontally(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || dragListener == null) {
            return false;
        }
        float dragged = downX - ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragListener.onDragging(Math.max(0, Math.min(1, dragged / fullDrag)), ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (dragged >= fullDrag) {
                    dragListener.onDragAction();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
