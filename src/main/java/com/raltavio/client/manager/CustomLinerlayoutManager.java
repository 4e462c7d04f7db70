/*
 * Swaps the default smooth scroll for a LinearSmoothScroller that divides its per-pixel time by
 * the factor set beforehand. The scroller reads the field each time it works out its speed, so a
 * new factor takes effect on the next scroll.
 */
package com.raltavio.client.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list whose smooth scrolls run scrollFactor times faster than usual.
 */
public class CustomLinerlayoutManager extends LinearLayoutManager {
    private int scrollFactor = 1;

    public CustomLinerlayoutManager(Context context) {
        super(context);
    }

    public void setScrollFactor(int scrollFactor) {
        // Clamped to at least 1, so zero or a negative value can neither divide by zero nor slow
        // the scroll. For example, 3 gives each pixel a third of the default time.
        this.scrollFactor = Math.max(1, scrollFactor);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return super.calculateSpeedPerPixel(displayMetrics) / scrollFactor;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
