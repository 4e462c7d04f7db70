package com.client.ytkorean.user_welfare.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import kotlin.jvm.functions.Function1;

/**
 * A scroll view whose content starts with a header; once the header is scrolled away the bar
 * above it sticks, and the listener is told after each scroll whether it sticks.
 */
public class StickyNestedScrollLayout extends NestedScrollView {
    private Function1<? super Boolean, ?> stickyListener;

    public StickyNestedScrollLayout(Context context) {
        super(context);
    }

    public StickyNestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStickyChangeListener(Function1<? super Boolean, ?> listener) {
        stickyListener = listener;
    }

    /** Whether the content is scrolled to its top. */
    public boolean isAtTop() {
        return getScrollY() == 0;
    }

    public void scrollToTop() {
        smoothScrollTo(0, 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (stickyListener != null) {
            stickyListener.invoke(t > 0 && t >= headerHeight());
        }
    }

    /** The height of the content's first view, the header. */
    private int headerHeight() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            return ((ViewGroup) content).getChildAt(0).getHeight();
        }
        return content == null ? 0 : content.getHeight();
    }
}
