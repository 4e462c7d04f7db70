/*
 * Draws a sideways-scrolling row of TextView tabs, built in code inside one LinearLayout. The
 * selected index lives in currentTab, and only updateTabSelection sets it: it recolours and bolds
 * the tabs and scrolls the chosen one into view. Taps, ViewPager page changes, setCurrentTab and
 * colour changes all go through updateTabSelection. dispatchDraw then reads currentTab to paint
 * the underline over the drawn tabs.
 */
package com.client.ytkorean.library_base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.List;

/**
 * A row of text tabs that scrolls sideways. It follows a ViewPager when given one; without one,
 * tabs are added with addNewTab and a tap goes to the OnTabSelectListener.
 */
public class CustomSlidingTabLayout extends HorizontalScrollView {
    /**
     * The scroll view's only child, so a tab's index here is its position.
     */
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;
    /**
     * The selected colour can be changed through setTextSelectColor; the unselected colour has no
     * setter.
     */
    private int selectColor = Color.parseColor("#FF637C");
    private int unselectColor = Color.parseColor("#999999");
    /** The line under the selected tab; none while 0. */
    private int indicatorColor;

    public CustomSlidingTabLayout(Context context) {
        this(context, null);
    }

    public CustomSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** One tab per title; a tap shows its page and a page change selects its tab. */
    public void setViewPager(ViewPager viewPager, List<String> titles) {
        this.viewPager = viewPager;
        // Existing tabs are removed so that calling this again rebuilds the row instead of
        // appending to it.
        tabsContainer.removeAllViews();
        for (String title : titles) {
            addNewTab(title);
        }
        // Keeps the tabs in step when the page changes by swiping rather than by a tap.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }
        });
        updateTabSelection(viewPager.getCurrentItem());
    }

    public void addNewTab(String title) {
        // The index is captured when the tab is added, so its click handler always reports that
        // position.
        int position = tabsContainer.getChildCount();
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(padding, 0, padding, 0);
        tab.setOnClickListener(v -> onTabClick(position));
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Reapplies the current selection so the new tab gets its colour and weight; it shows as
        // selected only if its index equals currentTab.
        updateTabSelection(currentTab);
    }

    private void onTabClick(int position) {
        // reselect must be read before setCurrentTab overwrites currentTab, or it would always be
        // true. A tap on the selected tab goes to onTabReselect, any other tap to onTabSelect.
        boolean reselect = position == currentTab;
        setCurrentTab(position);
        if (listener != null && reselect) {
            listener.onTabReselect(position);
        } else if (listener != null) {
            listener.onTabSelect(position);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Selects the tab (and its page) without telling the listener. */
    public void setCurrentTab(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        updateTabSelection(position);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void updateTabSelection(int position) {
        // There is no range check: an out-of-range position styles every tab as unselected and
        // skips the scroll. getChildAt then returns null, so dispatchDraw draws no underline.
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == position ? selectColor : unselectColor);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        if (position >= 0 && position < tabsContainer.getChildCount()) {
            // Scrolls so that the selected tab's left edge lines up with the view's left edge.
            smoothScrollTo(tabsContainer.getChildAt(position).getLeft(), 0);
        }
    }

    public void setTextSelectColor(int color) {
        selectColor = color;
        updateTabSelection(currentTab);
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first so the underline is painted on top of them.
        super.dispatchDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (indicatorColor != 0 && tab != null) {
            Paint paint = new Paint();
            paint.setColor(indicatorColor);
            // The underline is 2dp tall at the bottom and spans the tab's left to right edge; at
            // density 3 it is 6 px.
            canvas.drawRect(tab.getLeft(), getHeight() - 2 * getResources().getDisplayMetrics().density,
                    tab.getRight(), getHeight(), paint);
        }
    }
}
