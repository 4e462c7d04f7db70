/*
 * Stand-in for MPAndroidChart 3.1.0's LineDataSet (com.github.PhilJay:MPAndroidChart; not served
 * here): the points of one line and how it is drawn (line, circles, values, fill). Sizes are in dp.
 */
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }

    private final List<Entry> entries;
    private Mode mode = Mode.LINEAR;
    private int color = 0xFF8CEAFF;
    private float lineWidth = 1f;
    private int circleColor = 0xFF8CEAFF;
    private float circleRadius = 4f;
    private boolean drawValues = true;
    private float valueTextSize = 9f;
    private int valueTextColor = Color.BLACK;
    private boolean drawFilled;
    private IFillFormatter fillFormatter;
    private Drawable fillDrawable;
    private int fillColor = 0x558CEAFF;

    /**
     * The label is dropped here, whereas the library keeps it as the set's label for the legend.
     */
    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setDrawValues(boolean draw) {
        drawValues = draw;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    /** The stand-in draws every set against the left axis. */
    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setFillFormatter(IFillFormatter formatter) {
        fillFormatter = formatter;
    }

    /** Drawn inside the area under the line, in place of the fill colour. */
    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    /**
     * Draws the first phaseX share of the points: the fill under the line, the line, its circles
     * and the values above them. toPx maps values to pixels inside plot.
     */
    public void draw(Canvas canvas, Matrix toPx, RectF plot, LineDataProvider chart, float phaseX, float density) {
        int count = (int) Math.ceil(entries.size() * phaseX);
        if (count == 0) {
            return;
        }
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            pts[2 * i] = entries.get(i).getX();
            pts[2 * i + 1] = entries.get(i).getY();
        }
        toPx.mapPoints(pts);
        Path line = new Path();
        line.moveTo(pts[0], pts[1]);
        for (int i = 2; i < pts.length; i += 2) {
            if (mode == Mode.CUBIC_BEZIER) {
                float midX = (pts[i - 2] + pts[i]) / 2;
                // Both control points sit at the x midpoint between neighbours, unlike the
                // library's cubic mode, which derives them from the surrounding points and a cubic
                // intensity.
                line.cubicTo(midX, pts[i - 1], midX, pts[i + 1], pts[i], pts[i + 1]);
            } else {
                line.lineTo(pts[i], pts[i + 1]);
            }
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (drawFilled) {
            // With no fill formatter the area fills down to the value 0 here; for data that is all
            // positive, the library's default fill formatter fills down to the bottom of the axis
            // instead.
            float[] base = {0, fillFormatter == null ? 0 : fillFormatter.getFillLinePosition(this, chart)};
            toPx.mapPoints(base);
            Path fill = new Path(line);
            fill.lineTo(pts[pts.length - 2], base[1]);
            fill.lineTo(pts[0], base[1]);
            fill.close();
            if (fillDrawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                fillDrawable.setBounds((int) plot.left, (int) plot.top, (int) plot.right, (int) plot.bottom);
                fillDrawable.draw(canvas);
                canvas.restore();
            } else {
                paint.setColor(fillColor);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(lineWidth * density);
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(valueTextSize * density);
        paint.setTextAlign(Paint.Align.CENTER);
        ValueFormatter formatter = new ValueFormatter();
        for (int i = 0; i < pts.length; i += 2) {
            paint.setColor(circleColor);
            canvas.drawCircle(pts[i], pts[i + 1], circleRadius * density, paint);
            if (drawValues) {
                paint.setColor(valueTextColor);
                canvas.drawText(formatter.getFormattedValue(entries.get(i / 2).getY()), pts[i],
                        pts[i + 1] - (circleRadius + 4) * density, paint);
            }
        }
    }
}
