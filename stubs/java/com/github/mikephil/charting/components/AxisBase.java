/*
 * Stand-in for MPAndroidChart 3.1.0's AxisBase (com.github.PhilJay:MPAndroidChart; not served
 * here): an axis's range, its labels and the look of its grid lines and axis line, which the
 * LineChart stand-in draws.
 */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase extends ComponentBase {
    private float minimum;
    private float maximum;
    private boolean customMin;
    private boolean customMax;
    /** Space above the data, in percent of its range. */
    protected float spaceTop;
    private int gridColor = 0xFFC0C0C0;
    private float gridLineWidth = 1f;
    private DashPathEffect gridDash;
    private int axisLineColor = 0xFF808080;
    private float axisLineWidth = 1f;
    private DashPathEffect axisLineDash;
    private float granularity;
    private int labelCount = 6;
    private ValueFormatter formatter = new ValueFormatter();

    public void setAxisMinimum(float min) {
        customMin = true;
        minimum = min;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        maximum = max;
    }

    public float getAxisMinimum() {
        return minimum;
    }

    public float getAxisMaximum() {
        return maximum;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    /** Width in dp. */
    public void setGridLineWidth(float width) {
        gridLineWidth = width;
    }

    public void setGridDashedLine(DashPathEffect effect) {
        gridDash = effect;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    /** Width in dp. */
    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public void setAxisLineDashedLine(DashPathEffect effect) {
        axisLineDash = effect;
    }

    /** The smallest step between two labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    /** At most about count labels, at round steps (the stand-in does not force the count). */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    /** Sets the range from the data where no fixed minimum or maximum was given. */
    public void calculate(float dataMin, float dataMax) {
        if (!customMin) {
            minimum = dataMin;
        }
        if (!customMax) {
            maximum = dataMax;
        }
        if (maximum - minimum <= 0) {
            maximum = minimum + 1;
        }
        if (!customMax) {
            maximum += (maximum - minimum) * spaceTop / 100f;
        }
    }

    /** The values that get a label and a grid line: round steps of about the label count. */
    public float[] labelValues() {
        double raw = (maximum - minimum) / Math.max(1, labelCount);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double ratio = raw / magnitude;
        double step = Math.max(granularity, (ratio > 5 ? 10 : ratio > 2 ? 5 : ratio > 1 ? 2 : 1) * magnitude);
        double first = Math.ceil(minimum / step) * step;
        int count = (int) Math.floor((maximum - first) / step + 1e-6) + 1;
        float[] values = new float[Math.max(0, count)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (first + i * step);
        }
        return values;
    }

    public String getFormattedLabel(float value) {
        return formatter.getFormattedValue(value);
    }

    /** Sets the paint up for this axis's grid lines, or for its axis line. */
    public void applyLineStyle(Paint paint, boolean grid, float density) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(grid ? gridColor : axisLineColor);
        paint.setStrokeWidth((grid ? gridLineWidth : axisLineWidth) * density);
        paint.setPathEffect(grid ? gridDash : axisLineDash);
    }
}
