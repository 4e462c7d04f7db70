/*
 * A ViewPager that moves forward one page every interval milliseconds and wraps from the last page
 * to the first. A Timer runs AutoScrollTask on its own thread, and the task posts the page change
 * to a Handler. Setting an adapter starts the timer, a finger move stops it, and lifting the
 * finger restarts it. Detaching stops it and remembers whether to restart on the next attach.
 */
package com.raltavio.client.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raltavio.client.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自动轮播ViewPager
 * 默认3s换一次
 * 手指滑动时不轮播
 */
public class AutoViewPager extends ViewPager {

    public int interval = 3000;//默认轮播时间3s

    public Timer timer;
    //当前展示页
    public int currentPage;
    /**
     * Built with the constructing thread's looper, so scrollToNext runs there rather than on the
     * timer thread.
     */
    public Handler handler = new Handler();
    // Whether the timer was running when the view was detached.
    private boolean resumeOnAttach;

    public class AutoScrollTask extends TimerTask {

        public ViewPager pager;

        public AutoScrollTask(ViewPager viewPager) {
            pager = viewPager;
        }

        public final void scrollToNext() {
            if (pager == null) return;
            // The pager's current item is read each time, so manual swipes are honored; with 4
            // pages, item 3 wraps to 0.
            currentPage = pager.getCurrentItem();
            if (pager.getAdapter() == null) return;
            int itemCount = pager.getAdapter().getCount();
            if (currentPage == itemCount - 1) {
                currentPage = 0;
            } else {
                currentPage++;
            }
            pager.setCurrentItem(currentPage);
        }

        @Override
        public void run() {
            handler.post(this::scrollToNext);
        }
    }

    public AutoViewPager(Context context) {
        super(context);
        setUpTouchListener();
    }

    public AutoViewPager(Context context, AttributeSet attr) {
        super(context, attr);
        setUpTouchListener();
        TypedArray typedArray = context.obtainStyledAttributes(attr,
                R.styleable.AutoViewPager);
        int interval = typedArray.getInteger(R.styleable.AutoViewPager_interval, 3000);
        this.interval = interval;
        typedArray.recycle();
    }


    @SuppressLint("ClickableViewAccessibility")
    public final void setUpTouchListener() {
        this.setOnTouchListener((v, ev) -> {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // 当手指松开时重启定时器
                        startAutoScroll();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 手指滑动时停止定时器
                        stopTimer();
                        break;
                }
                // Returning false lets the ViewPager still handle the swipe itself.
                return false;
        });
    }

    /**
     * 停止定时器
     */
    public final void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 开始自动轮播
     */
    public final void startAutoScroll() {
        // Cancelling first means repeated calls, from setting an adapter or each finger lift,
        // never leave two timers running. A cancelled Timer cannot be reused, so a new one is
        // made.
        stopTimer();
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new AutoScrollTask(this), interval, interval);
    }


    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        startAutoScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // This is recorded before stopping because stopTimer clears the field. Page changes
        // already posted to the handler are dropped as well.
        resumeOnAttach = timer != null;
        stopTimer();
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }


}
