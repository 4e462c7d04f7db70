package com.client.ytkorean.library_base.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sticky-header scroll view (user_welfare's) that can also hold a taller top area: with
 * navigation enabled, the top view height is how far that area may collapse as the page scrolls.
 */
public class StickyNestedScrollLayout extends com.client.ytkorean.user_welfare.widgets.StickyNestedScrollLayout {
    private boolean navEnable;
    private int mTopViewHeight;

    public StickyNestedScrollLayout(Context context) {
        super(context);
    }

    public StickyNestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getNavEnable() {
        return navEnable;
    }

    public void setNavEnable(boolean navEnable) {
        this.navEnable = navEnable;
    }

    public int getMTopViewHeight() {
        return mTopViewHeight;
    }

    public void setMTopViewHeight(int height) {
        mTopViewHeight = height;
    }

    /** Back to a plain page: no collapsing top area, scrolled to the top. */
    public void reset() {
        navEnable = false;
        mTopViewHeight = 0;
        scrollTo(0, 0);
    }
}
