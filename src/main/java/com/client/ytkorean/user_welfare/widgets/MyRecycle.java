/*
 * A RecyclerView that claims every touch gesture from its children, since onInterceptTouchEvent
 * always returns true.
 */
package com.client.ytkorean.user_welfare.widgets;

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

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getLayoutManager() != null && getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
            // The base class sees the event only when a LinearLayoutManager shows item 0 first,
            // which lets it update its own drag tracking. Its return value is ignored.
            if (firstItemPosition == 0) {
                super.onInterceptTouchEvent(ev);
            }
        }
        return true;
    }

}
