/*
 * A ViewPager that by default neither intercepts nor handles touches, so it pages by swipe only
 * after setPagingEnabled(true). dispatchTouchEvent tracks horizontal direction on each move and
 * swallows leftward moves while nextCanScrollLeft is false. Callers set that flag through the
 * setter methods.
 */
package com.raltavio.client.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class WordViewPager extends ViewPager {

    public boolean pagingEnabled;

    /**
     * Updated on every ACTION_MOVE; true only when the last move went right.
     */
    public boolean movingRight = false;

    public float lastTouchX;

    public String tag = "WordViewPager";

    public boolean nextCanScrollLeft;
    public boolean nextCanScrollRight;

    public WordViewPager(Context context) {
        super(context);
        this.pagingEnabled = false;
    }

    public WordViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pagingEnabled = false;
    }

    public boolean isMovingRight() {
        return movingRight;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A positive change in x counts as moving right; zero or negative counts as left.
                // If lastTouchX is 100 and x is 90, the move counts as left. If left moves are
                // blocked, it returns true before lastTouchX is updated, so the next move is still
                // compared with 100.
                if (ev.getX() - lastTouchX > 0) {
                    movingRight = true;
                    lastTouchX = ev.getX();
                } else {
                    movingRight = false;
                    // 不允许向左滑动时直接消费事件
                    if (!nextCanScrollLeft) {
                        // Returning true here means neither this pager nor its children see the
                        // move.
                        return true;
                    }
                    lastTouchX = ev.getX();
                }
                break;
            // A new press resets the baseline so direction is measured from the touch-down point.
            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getX();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With paging off, both methods return false without calling super, so the pager never
        // steals or handles swipes, while children still receive the events.
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onTouchEvent(event);
    }

    /**
     * 设置next view是否可以滑动
     */
    public void setNextIsCanScrollble(boolean isCanScrollable) {
        // Sets both directions at once; the per-direction setters below change only one.
        nextCanScrollRight = isCanScrollable;
        nextCanScrollLeft = isCanScrollable;
    }

    public void setNextIsCanScrollbleLeft(boolean isCanScrollableLeft) {
        nextCanScrollLeft = isCanScrollableLeft;
    }

    public void setNextIsCanScrollbleRight(boolean isCanScrollableRight) {
        nextCanScrollRight = isCanScrollableRight;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }


}
