/*
 * A ViewPager whose touch paging is off until setPagingEnabled(true) is called; while it is off,
 * the pager neither intercepts nor handles touches, so they stay with the page contents.
 */
package com.client.ytkorean.module_experience.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public boolean pagingEnabled = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean bool = true;
        try {
            if (this.pagingEnabled) {
                return super.onInterceptTouchEvent(ev);
            }
        } catch (Exception e) {
            // errors from the pager's touch handling are ignored
        } finally {
            // The return inside try has already taken super's result, so this assignment only
            // affects the disabled and exception paths, which both return false.
            bool = false;
        }
        return bool;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean bool = false;
        if (this.pagingEnabled)
            bool = super.onTouchEvent(ev);
        return bool;
    }

    public void setPagingEnabled(boolean paramBoolean) {
        this.pagingEnabled = paramBoolean;
    }

    public CustomViewPager(Context paramContext) {
        super(paramContext);
    }

    public CustomViewPager(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }
}
