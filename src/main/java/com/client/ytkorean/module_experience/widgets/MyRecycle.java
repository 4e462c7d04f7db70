/*
 * A RecyclerView that keeps every touch gesture away from its item views by intercepting all of
 * them.
 */
package com.client.ytkorean.module_experience.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecycle extends RecyclerView {
    public MyRecycle(Context context) {
        super(context);
    }

    public MyRecycle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // always intercepts; the default handling only runs while the first item is visible
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // With any other layout manager, or none, super.onInterceptTouchEvent is never called.
        if (getLayoutManager() != null&&getLayoutManager() instanceof LinearLayoutManager) {
            int itemPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            if (itemPosition == 0) {
                // Its return value is ignored; only its effect on the list's own touch tracking is
                // kept.
                super.onInterceptTouchEvent(e);
            }
        }
        return true;
    }
}
