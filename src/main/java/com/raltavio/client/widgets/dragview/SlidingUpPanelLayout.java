/*
 * Lays out a first child above a second child that a ViewDragHelper lets the user drag vertically
 * between a collapsed top and an expanded top. topFor turns a resting state into a panel top, and
 * onMeasure and onLayout use it together with the state field. While a drag and its settle are
 * under way the state is DRAGGING, and onLayout uses panelTop, which the drag callback keeps up to
 * date. setPanelState either slides the panel through the helper or asks for a new layout, and
 * computeScroll advances each settle frame.
 */
package com.raltavio.client.widgets.dragview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.raltavio.client.R;

/**
 * A layout of two children: the main content (first child) and a panel (second child) that slides
 * up from the bottom. Collapsed, the panel shows its top strip (collapsedPanelHeight) under the
 * main content; expanded, it shows in full over the main content; hidden, it is out of sight and
 * the main content takes the whole height. The user drags the panel between collapsed and
 * expanded.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        HIDDEN,
        DRAGGING
    }

    private static final int DEFAULT_PANEL_HEIGHT_DP = 68;
    /** Fling speed, in dp per second, that settles the panel in the fling's direction. */
    private static final int MIN_FLING_DP = 400;

    private final ViewDragHelper dragHelper;
    /**
     * Height of the collapsed strip in pixels; it is also subtracted from the main child's height
     * unless the panel is hidden.
     */
    private int panelHeight;
    private PanelState state = PanelState.COLLAPSED;
    /** Where the panel's top is while it is dragged or settling; -1 until the first layout. */
    private int panelTop = -1;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingUpPanelLayout);
        // The attribute wins; otherwise 68 dp is turned into pixels and rounded, so density 2.0
        // gives 136.5, which is truncated to 136.
        panelHeight = a.getDimensionPixelSize(R.styleable.SlidingUpPanelLayout_collapsedPanelHeight,
                (int) (DEFAULT_PANEL_HEIGHT_DP * density + 0.5f));
        a.recycle();
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        // The helper reports release speeds below this as zero; at density 2 that is 800 px/s, so
        // slower releases settle by position in onViewReleased.
        dragHelper.setMinVelocity(MIN_FLING_DP * density);
    }

    public PanelState getPanelState() {
        return state;
    }

    /** Moves the panel to that state (DRAGGING is only reported, never set). */
    public void setPanelState(PanelState newState) {
        // Null, DRAGGING and the current state are all ignored.
        if (newState == null || newState == PanelState.DRAGGING || newState == state) {
            return;
        }
        PanelState old = state;
        state = newState;
        View panel = getPanel();
        // Before the first layout there is nothing to animate, so onLayout places the panel
        // directly at topFor of the state set above.
        if (panel == null || !ViewCompat.isLaidOut(this)) {
            requestLayout();
            return;
        }
        if (old == PanelState.HIDDEN || newState == PanelState.HIDDEN) {
            // The main content changes height, so the whole layout is redone.
            panelTop = -1;
            requestLayout();
            return;
        }
        // smoothSlideViewTo returns true when the panel has to move, and computeScroll then drives
        // each frame. The state already holds the target, so any layout during the slide places
        // the panel at its end position.
        if (dragHelper.smoothSlideViewTo(panel, panel.getLeft(), topFor(newState))) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private View getMain() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /** The panel's top for a resting state. */
    private int topFor(PanelState panelState) {
        // Example: measured height 1000, no padding, panelHeight 136 and a panel measuring 600
        // give EXPANDED 400, COLLAPSED or DRAGGING 864, and HIDDEN 1000.
        int bottom = getMeasuredHeight() - getPaddingBottom();
        View panel = getPanel();
        switch (panelState) {
            case EXPANDED:
                return panel == null ? bottom : bottom - panel.getMeasuredHeight();
            case HIDDEN:
                return bottom;
            default:
                return bottom - panelHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The spec sizes are used whatever their mode, so the layout always takes exactly the size
        // it is offered.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        View main = getMain();
        if (main != null) {
            // When hidden, the main child fills the inner height; otherwise it stops above the
            // collapsed strip and is never smaller than 0.
            int mainHeight = state == PanelState.HIDDEN ? innerHeight : Math.max(0, innerHeight - panelHeight);
            main.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mainHeight, MeasureSpec.EXACTLY));
        }
        View panel = getPanel();
        if (panel != null) {
            LayoutParams lp = panel.getLayoutParams();
            // MATCH_PARENT fills the inner height, WRAP_CONTENT may use up to it, and a fixed
            // height is capped at it, so 800 in a 600 inner height measures 600.
            int heightSpec = lp.height == LayoutParams.MATCH_PARENT
                    ? MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY)
                    : lp.height == LayoutParams.WRAP_CONTENT
                    ? MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(Math.min(lp.height, innerHeight), MeasureSpec.EXACTLY);
            panel.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View main = getMain();
        if (main != null) {
            main.layout(left, top, left + main.getMeasuredWidth(), top + main.getMeasuredHeight());
        }
        View panel = getPanel();
        if (panel != null) {
            // While DRAGGING, the last dragged position is kept so that a relayout mid-drag does
            // not snap the panel; otherwise the panel sits at its state's top. panelTop records
            // where it went.
            int panelY = state == PanelState.DRAGGING && panelTop >= 0 ? panelTop : topFor(state);
            panel.layout(left, panelY, left + panel.getMeasuredWidth(), panelY + panel.getMeasuredHeight());
            panelTop = panelY;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no panel or a hidden one, any capture in progress is dropped and touches reach the
        // children.
        if (state == PanelState.HIDDEN || getPanel() == null) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == PanelState.HIDDEN || getPanel() == null) {
            return super.onTouchEvent(ev);
        }
        dragHelper.processTouchEvent(ev);
        // Touches on the panel are kept so a drag can start; touches elsewhere pass on.
        return dragHelper.isViewUnder(getPanel(), (int) ev.getX(), (int) ev.getY());
    }

    @Override
    public void computeScroll() {
        // Advances a settle started by setPanelState or onViewReleased, asking for another frame
        // until the settle is done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * The callbacks the helper uses to decide what may move, where it may go, and which state a
     * drag ends in.
     */
    private class DragCallback extends ViewDragHelper.Callback {
        /** The state the panel rests in once the drag or settle ends. */
        private PanelState target;

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the panel can be dragged, and never while it is hidden.
            return child == getPanel() && state != PanelState.HIDDEN;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Keeps the top between the expanded and collapsed tops, which is 400 to 864 with the
            // example numbers.
            return Math.max(topFor(PanelState.EXPANDED), Math.min(top, topFor(PanelState.COLLAPSED)));
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Horizontal movement is refused by always returning the current left.
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // The vertical travel, which is 864 - 400 = 464 in the example.
            return topFor(PanelState.COLLAPSED) - topFor(PanelState.EXPANDED);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            panelTop = top;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int expanded = topFor(PanelState.EXPANDED);
            int collapsed = topFor(PanelState.COLLAPSED);
            // Upward velocity expands and downward velocity collapses. A zero speed picks the
            // nearer end: top 600 is 200 from 400 and 264 from 864, so it gives EXPANDED, and a
            // tie collapses.
            if (yvel < 0) {
                target = PanelState.EXPANDED;
            } else if (yvel > 0) {
                target = PanelState.COLLAPSED;
            } else {
                target = releasedChild.getTop() - expanded < collapsed - releasedChild.getTop()
                        ? PanelState.EXPANDED : PanelState.COLLAPSED;
            }
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), topFor(target));
            ViewCompat.postInvalidateOnAnimation(SlidingUpPanelLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            // The state stays DRAGGING through the settle that follows a release, so onLayout
            // keeps using panelTop until the helper goes idle.
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                state = PanelState.DRAGGING;
                target = null;
            } else if (dragState == ViewDragHelper.STATE_IDLE && state == PanelState.DRAGGING) {
                View panel = getPanel();
                // Without a target, the panel's position decides: at or above the expanded top
                // gives EXPANDED, and anything lower gives COLLAPSED.
                state = target != null ? target
                        : panel != null && panel.getTop() <= topFor(PanelState.EXPANDED)
                        ? PanelState.EXPANDED : PanelState.COLLAPSED;
            }
        }
    }
}
