/*
 * A page indicator for a ViewPager, drawn in one of three styles chosen by the indicatorType
 * attribute: equal dots, short lines with a longer selected line, or dots with a wider rounded
 * selected pill. Attributes read at construction set the colours and pixel dimensions.
 * attachViewPager stores the page count and updates currentPage on each page selection, then
 * invalidates. onMeasure and onDraw compute their size and positions from pageCount and those
 * dimensions, and both skip their own work until a pager is attached.
 */
package com.client.ytkorean.library_base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.client.ytkorean.library_base.R;
import com.client.ytkorean.library_base.utils.DensityUtil;

public class HomeBannerIndicatorView extends View {
    public Context context;

    public float lineWidth; //直线宽度,也是圆点到直角矩形的高
    public float pointSpacing; //圆点间的距离
    public float pointSize; //圆点直径大小
    public float selectedWidth; //选中状态下的宽度

    /**
     * Recomputed in onMeasure and onDraw as (n-1)*(pointSize+pointSpacing)+selectedWidth: n-1
     * unselected slots plus one wider selected slot.
     */
    public float contentWidth; //空间总内容的宽度

    public Paint pointPaint;
    public Paint selectedPaint;

    public ViewPager viewPager;

    public int pageCount; //总试图
    /**
     * Only ever set to whole positions, so the == and < comparisons against the loop index are
     * exact.
     */
    public float currentPage = 0f; //当前选中的位置
    /**
     * Any value other than 0 or 1 selects the pill style.
     */
    public int indicatorType; //指示器的类型:0(点状),1(直线)

    public String tag = "HomeBannerIndicatorView";

    public HomeBannerIndicatorView(Context context) {
        this(context, null);
    }

    public HomeBannerIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        readAttributes(attrs);
    }

    public HomeBannerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
    }

    /**
     * indicatorType must be read before initPaints, because initPaints chooses its dimensions by
     * type.
     */
    public final void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HomeBannerIndicatorViewAttrs);
        int pointColor = typedArray.getColor(R.styleable.HomeBannerIndicatorViewAttrs_pointColor, Color.parseColor("#e6e6e6"));
        int choosePointColor = typedArray.getColor(R.styleable.HomeBannerIndicatorViewAttrs_choosePointColor, Color.parseColor("#6a8bf8"));

        indicatorType = typedArray.getInt(R.styleable.HomeBannerIndicatorViewAttrs_IndicatorType, 0);
        typedArray.recycle();
        initPaints(pointColor, choosePointColor);
    }

    public final void initPaints(int pointColor, int choosePointColor) {
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(pointColor);
        pointPaint.setStyle(Paint.Style.FILL);

        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(choosePointColor);
        selectedPaint.setStyle(Paint.Style.FILL);

        // Line style gives both paints a stroke width, because drawLine draws with the stroke
        // width.
        if (indicatorType == 1) {
            lineWidth = DensityUtil.dip2px(context, 4);
            pointSpacing = DensityUtil.dip2px(context, 3); //点点直间距
            pointSize = DensityUtil.dip2px(context, 4); //点点直径
            selectedWidth = DensityUtil.dip2px(context, 12); //选中的宽度

            selectedPaint.setStrokeWidth(lineWidth);
            pointPaint.setStrokeWidth(lineWidth);
        } else if (indicatorType == 0) {
            lineWidth = DensityUtil.dip2px(context, 1);
            pointSpacing = DensityUtil.dip2px(context, 5); //点点直间距
            pointSize = DensityUtil.dip2px(context, 5); //点点直径
            selectedWidth = DensityUtil.dip2px(context, 5); //选中的宽度
        } else {
            pointSize = DensityUtil.dip2px(context, 6); //点点直径
            pointSpacing = DensityUtil.dip2px(context, 4); //点点直间距
            lineWidth = DensityUtil.dip2px(context, 1);
            selectedWidth = DensityUtil.dip2px(context, 15); //选中的宽度
        }
    }

    /**
     * 连接的viewpager
     *
     * @param pager ViewPager
     */
    public void setViewPager(ViewPager pager) {
        // A null pager or adapter yields 0, which attachViewPager then ignores.
        int itemCount = pager != null && pager.getAdapter() != null ? pager.getAdapter().getCount() : 0;
        attachViewPager(pager, itemCount);
    }

    /**
     * Nothing is attached while the pager or its adapter is missing, or while its getCount() is 0. count
     * must be positive because positions are reduced modulo it.
     */
    public void attachViewPager(final ViewPager pager, final int count) {
        if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
            return;
        }

        this.pageCount = count;
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Reduces the pager position into 0..count-1; for example, with count 4, position
                // 9 selects index 1.
                setCurrentPage(HomeBannerIndicatorView.this, position % count);
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (viewPager == null) return;
        //远点总宽度和高度
        contentWidth = (pageCount - 1) * pointSize + (pageCount - 1) * pointSpacing + selectedWidth;
        if (indicatorType == 1) {
            // Width is one selected line (3*lineWidth) plus n-1 lines and gaps. For example, with
            // 4 pages, lineWidth 4 and pointSpacing 3, it is 12+9+12 = 33 px wide and 4 px tall.
            setMeasuredDimension((int) (3 * lineWidth + (pageCount - 1) * pointSpacing + (pageCount - 1) * lineWidth), (int) lineWidth);
        } else if (indicatorType == 0) {
            // Adds a lineWidth margin on every side of the content.
            setMeasuredDimension((int) (contentWidth + 2 * lineWidth), (int) (pointSize + 2 * lineWidth));
        } else {
            setMeasuredDimension((int) ((pageCount - 1) * pointSize + (pageCount - 1) * pointSpacing + selectedWidth + 2 * lineWidth),
                    (int) (pointSize + 2 * lineWidth)
            );
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (viewPager == null) return;
        //远点总宽度和高度
        contentWidth = (pageCount - 1) * pointSize + (pageCount - 1) * pointSpacing + selectedWidth;
        if (indicatorType == 1) {
            drawLineIndicator(canvas);
        } else if (indicatorType == 0) {
            drawCircleIndicator(canvas);
        } else {
            drawPillIndicator(canvas);
        }
    }

    /**
     * Slots before the current page sit at their natural position. Slots after it shift right by
     * selectedWidth minus pointSize, making room for the wider selected pill. The pill's corner
     * radius is half the view height.
     */
    public final void drawPillIndicator(Canvas canvas) {
        float rectWidth = contentWidth;
        float rectHeight = pointSize;
        float startY = getHeight() / 2;
        float startX = (getWidth() / 2) - (rectWidth / 2);

        for (int i = 0; i < pageCount; i++) {
            // Example with pointSize 6, spacing 4, lineWidth 1, selectedWidth 15 and current page
            // 1: the pill spans 11 to 26, and dot 2 moves from 24 to 33, filling 30 to 36 with a 4
            // px gap.
            float currentX = i * pointSize + i * pointSpacing + (pointSize / 2) + lineWidth;
            if (currentPage < i) {
                currentX = currentX - pointSize + selectedWidth;
            }
            if (currentPage == i) {
                RectF point = new RectF((int) (currentX - rectHeight / 2) + startX,
                        startY - rectHeight / 2, (int) ((int) (currentX - rectHeight / 2) + selectedWidth) + startX,
                        startY + rectHeight / 2);
                canvas.drawRoundRect(point, getHeight() / 2, getHeight() / 2, selectedPaint);
            } else {
                canvas.drawCircle(startX + currentX, startY, pointSize / 2, pointPaint);
            }
        }
    }

    public final void drawCircleIndicator(Canvas canvas) {
        int total = pageCount;

        float startY = getHeight() / 2;
        float startX = (getWidth() / 2) - (contentWidth / 2);
        //开始绘制点点
        for (int i = 0; i < total; i++) {
            // Style 0 uses equal pointSize and selectedWidth, so the shift is zero and all dots
            // stay evenly spaced.
            float currentX = i * pointSize + i * pointSpacing + (pointSize / 2) + lineWidth;
            if (currentPage < i) {
                currentX = currentX - pointSize + selectedWidth;
            }
            if (currentPage == i)
                canvas.drawCircle(startX + currentX, startY, pointSize / 2, selectedPaint);
            else
                canvas.drawCircle(startX + currentX, startY, pointSize / 2, pointPaint);
        }
    }

    public final void drawLineIndicator(Canvas canvas) {
        int total = pageCount;

        //起始位置
        float startY = getHeight() / 2;
        float startX = (getWidth() / 2) - (contentWidth / 2);
        //开始绘制点点
        for (int i = 0; i < total; i++) {
            // Each line is lineWidth long and the selected one is 3*lineWidth, so lines after it
            // shift by the extra 2*lineWidth.
            float currentX = i * pointSpacing + i * lineWidth;
            if (currentPage < i) {
                currentX = currentX + lineWidth * 2;
            }
            if (currentPage == i)
                canvas.drawLine(startX + currentX, startY, startX + currentX + 3 * lineWidth, startY, selectedPaint);
            else
                canvas.drawLine(startX + currentX, startY, startX + currentX + lineWidth, startY, pointPaint);
        }
    }

    /**
     * Only sets the value; callers invalidate afterwards to redraw.
     */
    public static void setCurrentPage(HomeBannerIndicatorView viewIndecator, float currentPage) {
        viewIndecator.currentPage = currentPage;
    }
}
