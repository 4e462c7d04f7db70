/*
 * A ViewPager whose swiping can be turned off. With pagingEnabled false, both touch overrides
 * return false, so the pager neither intercepts nor handles drags and touches go to its pages. The
 * field starts false from either constructor, and setPagingEnabled switches it.
 */
package com.client.ytkorean.user_welfare.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    public boolean pagingEnabled;

    public CustomViewPager(Context context) {
        super(context);
        this.pagingEnabled = false ;
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean flag = false;
        // Any exception from the base intercept is swallowed and treated as no interception.
        try {
            if (pagingEnabled) {
                if (super.onInterceptTouchEvent(event)) {
                    flag = true;
                }
            }
        } catch (Exception e) {
        }
        return flag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

    public void setPagingEnabled(boolean b) {
        pagingEnabled = b;
    }
}
