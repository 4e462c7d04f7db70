/*
 * Flow layout. onMeasure walks the visible children, adds their widths until the next one would
 * overflow the padded width, and sums the row heights to get its own height. onLayout repeats the
 * same row split, then places each row by gravity or by spreading its free space. gravity and
 * isFull affect only onLayout, and each setter requests a new layout.
 */
package com.client.ytkorean.module_experience.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, starting a new row when the next child does not fit. Rows are
 * aligned left, centred or right (setGrivate 0, 1, 2); with setIsFull the free space of a row is
 * shared among its children instead.
 */
public class WarpLinearLayout extends ViewGroup {
    /**
     * 0 aligns rows left (the default), 1 centres them, 2 aligns them right; other values act like
     * 0. It is ignored while isFull is set.
     */
    private int gravity;
    private boolean isFull;

    public WarpLinearLayout(Context context) {
        super(context);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGrivate(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    public void setIsFull(boolean isFull) {
        this.isFull = isFull;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The rowWidth > 0 test lets a child wider than the row still take a row of its own
            // instead of wrapping forever.
            if (rowWidth > 0 && rowWidth + child.getMeasuredWidth() > width) {
                height += rowHeight;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row is only added after the loop; with no visible children the height is just
        // the padding.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        // The width is always the spec's size, whatever the mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int start = 0;
        int top = getPaddingTop();
        while (start < getChildCount()) {
            int end = start;
            int used = 0;
            int visible = 0;
            int rowHeight = 0;
            while (end < getChildCount()) {
                View child = getChildAt(end);
                // GONE children count as zero width and stay inside the row's start..end range;
                // they are skipped when placing.
                int w = child.getVisibility() == GONE ? 0 : child.getMeasuredWidth();
                // Because of end > start, the first child of a row always fits, even when it is
                // wider than the row.
                if (end > start && used + w > width) {
                    break;
                }
                used += w;
                if (child.getVisibility() != GONE) {
                    rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
                    visible++;
                }
                end++;
            }
            // Example: width 300 with children of 100 and 120 leaves free 80. Centred, the row
            // starts 40 in; right-aligned, 80 in; with isFull each child gets 40 extra.
            int free = width - used;
            // Integer division drops the remainder: 80 shared by 3 children gives 26 each, leaving
            // 2 px at the right.
            int extra = isFull && visible > 0 ? free / visible : 0;
            int left = getPaddingLeft() + (isFull ? 0 : gravity == 1 ? free / 2 : gravity == 2 ? free : 0);
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                int w = child.getMeasuredWidth() + extra;
                if (extra > 0) {
                    // Children are measured again at the wider exact width so their content fills
                    // it; the height stays the same.
                    child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
                }
                child.layout(left, top, left + w, top + child.getMeasuredHeight());
                left += w;
            }
            // The next row starts below the tallest visible child of this row.
            top += rowHeight;
            start = end;
        }
    }
}
