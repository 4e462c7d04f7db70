/*
 * ViewPager whose swiping can be switched off. While scrollable is false, both touch hooks return
 * false, so the pager neither intercepts nor consumes touches and they go to other views.
 */
package com.raltavio.client.widgets.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class BannerViewPager extends ViewPager {
    public boolean scrollable = true;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollable) {
            // With no child pages yet, touches are ignored instead of being handed to the base
            // pager; onTouchEvent applies the same check.
            if (getCurrentItem() == 0&&getChildCount()==0) return false;
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollable) {
            if (getCurrentItem() == 0&&getChildCount()==0) return false;
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
