/*
 * Draws a centred horizontal row of dots, one for each page of the attached ViewPager's adapter,
 * and fills the current page's dot with a different colour. setViewPager records the current page
 * and registers a page listener that updates it and redraws. onDraw reads the adapter's count on
 * every draw.
 */
package com.raltavio.client.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot per onboarding page, the current one filled.
 */
public class SplashIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int current;

    public SplashIndicatorView(Context context) {
        this(context, null);
    }

    public SplashIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        current = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a pager with an adapter is attached.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        float radius = 4 * getResources().getDisplayMetrics().density;
        float gap = radius * 4;
        // Centres the row, where gap is the distance from one centre to the next. At density 2 the
        // radius is 8 and the gap 32, so three pages in 200 px give start = (200 - 64) / 2 = 68,
        // with centres at 68, 100 and 132.
        float start = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.parseColor("#FF5672") : Color.parseColor("#D8D8D8"));
            canvas.drawCircle(start + gap * i, getHeight() / 2f, radius, paint);
        }
    }
}
