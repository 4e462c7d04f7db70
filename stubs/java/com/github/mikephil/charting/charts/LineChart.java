/*
 * Stand-in for MPAndroidChart 3.1.0's LineChart (com.github.PhilJay:MPAndroidChart; not served
 * here): draws its data sets as lines over a left value axis and a bottom x axis, with grid lines
 * and labels, and tells its listener which point a tap hit. The whole range is shown at once
 * (no dragging or zooming), and the legend and description are not drawn.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View implements LineDataProvider {
    private final ComponentBase legend = new ComponentBase();
    private final ComponentBase description = new ComponentBase();
    private final YAxis axisLeft = new YAxis();
    /**
     * This axis is never laid out or drawn here, whatever its settings. MPAndroidChart draws the
     * right axis by default, so callers must disable it there to hide it.
     */
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Matrix toPx = new Matrix();
    private final RectF plot = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private OnChartValueSelectedListener listener;
    private boolean touchEnabled = true;
    private float phaseX = 1f;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** The stand-in draws no grid background. */
    public void setDrawGridBackground(boolean draw) {
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** The stand-in shows the whole range; it neither drags nor zooms. */
    public void setDragEnabled(boolean enabled) {
    }

    /** The stand-in shows the whole range; it neither drags nor zooms. */
    public void setScaleYEnabled(boolean enabled) {
    }

    /** Draws the points from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this leaves the view empty, where MPAndroidChart writes its no-data text in
        // the middle of the view.
        if (data == null || data.getDataSets().isEmpty() || data.getXMax() < data.getXMin()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        xAxis.calculate(data.getXMin(), data.getXMax());
        axisLeft.calculate(data.getYMin(), data.getYMax());
        float[] yValues = axisLeft.labelValues();
        float[] xValues = xAxis.labelValues();
        paint.setTextSize(axisLeft.getTextSize() * density);
        float labelWidth = 0;
        for (float value : yValues) {
            labelWidth = Math.max(labelWidth, paint.measureText(axisLeft.getFormattedLabel(value)));
        }
        float pad = 8 * density;
        float xTextHeight = xAxis.getTextSize() * density;
        plot.set(getPaddingLeft() + (axisLeft.isEnabled() ? labelWidth + pad : pad), getPaddingTop() + 2 * pad,
                getWidth() - getPaddingRight() - pad,
                getHeight() - getPaddingBottom() - (xAxis.isEnabled() ? xTextHeight + pad : pad));
        float scaleX = plot.width() / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum());
        float scaleY = -plot.height() / (axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum());
        toPx.setScale(scaleX, scaleY);
        toPx.postTranslate(plot.left - xAxis.getAxisMinimum() * scaleX, plot.bottom - axisLeft.getAxisMinimum() * scaleY);
        if (axisLeft.isEnabled()) {
            for (float value : yValues) {
                float y = map(0, value)[1];
                axisLeft.applyLineStyle(paint, true, density);
                canvas.drawLine(plot.left, y, plot.right, y, paint);
                float size = axisLeft.getTextSize() * density;
                drawLabel(canvas, axisLeft.getFormattedLabel(value), plot.left - pad / 2, y + size / 3,
                        Paint.Align.RIGHT, axisLeft.getTextColor(), size);
            }
            axisLeft.applyLineStyle(paint, false, density);
            canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        }
        if (xAxis.isEnabled()) {
            for (float value : xValues) {
                float x = map(value, 0)[0];
                xAxis.applyLineStyle(paint, true, density);
                canvas.drawLine(x, plot.top, x, plot.bottom, paint);
                // X labels always sit below the plot here; in MPAndroidChart the x axis sits at
                // the top until its position is set.
                drawLabel(canvas, xAxis.getFormattedLabel(value), x, plot.bottom + pad / 2 + xTextHeight,
                        Paint.Align.CENTER, xAxis.getTextColor(), xTextHeight);
            }
            xAxis.applyLineStyle(paint, false, density);
            canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
        }
        paint.setPathEffect(null);
        for (LineDataSet set : data.getDataSets()) {
            set.draw(canvas, toPx, plot, this, phaseX, density);
        }
    }

    private float[] map(float x, float y) {
        float[] point = {x, y};
        toPx.mapPoints(point);
        return point;
    }

    private void drawLabel(Canvas canvas, String text, float x, float y, Paint.Align align, int color, float size) {
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextSize(size);
        paint.setTextAlign(align);
        canvas.drawText(text, x, y, paint);
    }

    /** A tap selects the point nearest to it within 24dp, or selects nothing. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            if (listener != null) {
                select(event.getX(), event.getY());
            }
        }
        return true;
    }

    private void select(float touchX, float touchY) {
        // Only points within 24dp count, and the nearest by straight-line distance wins.
        // MPAndroidChart instead finds the closest x value, allows up to 500dp by default and
        // draws highlight lines, which are never drawn here.
        float best = 24 * getResources().getDisplayMetrics().density;
        Entry hit = null;
        int hitSet = -1;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            for (Entry e : data.getDataSets().get(s).getEntries()) {
                float[] p = map(e.getX(), e.getY());
                float distance = (float) Math.hypot(p[0] - touchX, p[1] - touchY);
                if (distance <= best) {
                    best = distance;
                    hit = e;
                    hitSet = s;
                }
            }
        }
        if (hit == null) {
            listener.onNothingSelected();
        } else {
            listener.onValueSelected(hit, new Highlight(hit.getX(), hit.getY(), hitSet));
        }
    }
}
