package com.raltavio.client.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.raltavio.client.R;

/**
 * Displays a value on a circular gauge; dragging a finger across the view computes the angle swept from the starting touch point
 */
public class VolumeProgressBar extends View {

    public int padding;  // Space from circle to edge
    public int ringGap;
    public Canvas canvas;  // Used by custom drawing methods to draw onto the canvas

    public int currentValue = 0;    // The value displayed by the view
    public int maxValue = 200;         // The maximum value

    public float touchDownX;
    public float touchDownY;

    public Paint inactiveTickPaint;
    public Paint progressPaint;
    public Paint innerArcPaint;
    public Paint minMaxTextPaint;
    public Paint valueTextPaint;
    public int tickOffColor;
    public int shadowColor;
    public int outlineColor;
    public int accentColor;

    public int centerX;
    public int centerY;
    public float radius;

    public VolumeProgressBar(Context context) {
        this(context, null);
    }

    public VolumeProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Colors are read by index, so the order of the styleable attributes decides which color
        // each field gets. The defaults apply when an attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VolumeProgressBar, 0, 0);
        tickOffColor = a.getColor(0, Color.parseColor("#224455"));
        shadowColor = a.getColor(3, Color.parseColor("#553366"));
        outlineColor = a.getColor(1, Color.parseColor("#778899"));
        accentColor = a.getColor(2, Color.parseColor("#aa5577"));

        a.recycle();

        initPaints();
    }

    /**
     * Returns the angle, seen from the center of the view, between the current coordinates and the starting touch coordinates
     * @param x     current x coord
     * @param y     current y coord
     * @return      the angle between the current coords and the original ones
     */
    public final int calcAngle(float x, float y) {
        double currentRadius = Math.sqrt((x - centerX) * (x - centerX) + (y - centerY) * (y - centerY));  // r0
        double originalRadius = Math.sqrt((touchDownX - centerX) * (touchDownX - centerX) + (touchDownY - centerY) * (touchDownY - centerY)); // r1

        // Distance between point 1 and point 2
        double originalCurrentDist =  Math.sqrt((touchDownX - x) * (touchDownX - x) + (touchDownY - y) * (touchDownY - y));  // d

        // Law of cosines
        double cosA = (originalRadius * originalRadius + currentRadius * currentRadius - originalCurrentDist * originalCurrentDist)
                / (2 * originalRadius * currentRadius);

        // acos yields 0 to 180 degrees, so clockwise and counter-clockwise drags give the same
        // angle. A zero radius, or cosA just past ±1 from rounding, gives NaN, and casting NaN to
        // int returns 0.
        double arcA = Math.acos(cosA);
        double angleA = 180 * arcA / Math.PI;

        // The cast truncates toward zero, so 44.9 degrees becomes 44.
        return (int) angleA;
    }

    public final int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel for positive input. For example, 20dp at density
        // 2.625 is 52.5 + 0.5, which becomes 53.
        return (int) (dp * density + 0.5);
    }

    /** Draw the two arcs present on the view */
    public final void drawArcs() {
        canvas.save();

        RectF outlineRect = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);
        RectF accentRect = new RectF(padding + ringGap, padding + ringGap, getWidth() - padding - ringGap, getHeight() - padding - ringGap);

        // Android angles run clockwise from 3 o'clock, so starting at 135 and sweeping 270 leaves
        // a 90 degree gap centered at the bottom.
        canvas.drawArc(outlineRect, 135.0f, 270.0f, false, progressPaint);
        canvas.drawArc(accentRect, 135.0f, 270.0f, false, innerArcPaint);
    }

    public final void drawTicks() {
        canvas.save();

        int totalTicks = 21;                                        // The total number of ticks to be drawn
        // 21 ticks span 180 degrees, giving 180 / 20 = 9 degrees per tick.
        int degreesPerTick = 180 / (totalTicks - 1);                // Calculate the degrees that each tick represents
        // For example, a value of 100 with a maximum of 200 gives 90 degrees.
        int angleOfProgress = (int) (currentValue / (float) maxValue * 180f);    // The degrees that the progress represents
        // Only multiples of 9 pass the check below, which gives 21 ticks from 0 through 180
        // inclusive.
        for (int i = 0; i <= 180; i++) {
            if (i % degreesPerTick == 0) {
                // A value of 0 draws every tick as inactive, including the tick at 0 degrees.
                if (currentValue == 0 || i > angleOfProgress) {
                    canvas.drawLine(padding - 15, (getHeight() / 2), padding - 40, getHeight() / 2, inactiveTickPaint);
                    // Each rotation builds on the earlier ones. The 9f must equal degreesPerTick,
                    // so changing totalTicks also means changing this value.
                    canvas.rotate(9f, getWidth() / 2, getHeight() / 2);
                }
                else {
                    // This marks only the last active tick, the one whose next tick would pass the
                    // progress angle.
                    if ((i + degreesPerTick) > angleOfProgress) {
                        canvas.drawCircle(padding + 40, (getHeight() / 2), 5, progressPaint);
                    }
                    canvas.drawLine(padding - 15, (getHeight() / 2), padding - 40, getHeight() / 2, progressPaint);
                    canvas.rotate(9f, getWidth() / 2, getHeight() / 2);
                }
            }
        }
        canvas.restore();
    }

    /** Draw the dot present on the view */
    public final void drawDot() {
        canvas.save();

        double angleDegrees = currentValue / (float) maxValue * 180f;
        double angle = Math.toRadians(angleDegrees);

        double foo = Math.cos(angle);

        // The offset is half the width minus three paddings. For example, a width of 400 with
        // padding 50 gives 50.
        float x = getWidth() / 2 - padding - padding * 2;
        x = (float) (x * Math.cos(Math.toRadians(angleDegrees)));

        float y = getHeight() / 2 - padding - padding * 2;
        y = (float) (y * Math.sin(Math.toRadians(angleDegrees)));

        // The offsets are measured back from the center. A value of 0 puts the dot at
        // (width / 2 - x, height / 2).
        canvas.drawCircle(getWidth() / 2 - x, getHeight() / 2 - y, padding / 4, progressPaint);
    }

    /** Draw the text labels present on the view*/
    public final void drawLabels() {
        canvas.save();
        canvas.drawText("MIN", getWidth() / 4, getHeight() - 50, minMaxTextPaint);
        canvas.drawText("MAX", getWidth() / 4 * 3, getHeight() - 50, minMaxTextPaint);

        Rect bounds = new Rect();
        valueTextPaint.getTextBounds(String.valueOf(currentValue), 0, String.valueOf(currentValue).length(), bounds);
        // Shifting the baseline by bounds.bottom and half the text height centers the digits
        // vertically.
        canvas.drawText(String.valueOf(currentValue), getWidth() / 2, (getHeight() / 2) - bounds.bottom + (bounds.height() / 2), valueTextPaint);
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public final void initPaints() {
        inactiveTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactiveTickPaint.setStyle(Paint.Style.STROKE);
        inactiveTickPaint.setStrokeWidth(5f);
        inactiveTickPaint.setColor(Color.BLACK);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(15f);
        progressPaint.setColor(Color.BLUE);

        innerArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerArcPaint.setStyle(Paint.Style.FILL);
        innerArcPaint.setColor(Color.parseColor("#aaff0000"));

        minMaxTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minMaxTextPaint.setStyle(Paint.Style.FILL);
        minMaxTextPaint.setTextSize(dpToPx(20));
        minMaxTextPaint.setTextAlign(Paint.Align.CENTER);
        minMaxTextPaint.setColor(Color.parseColor("#aaff0000"));

        valueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valueTextPaint.setStyle(Paint.Style.FILL);
        valueTextPaint.setTextSize(dpToPx(20));
        valueTextPaint.setTextAlign(Paint.Align.CENTER);
        valueTextPaint.setColor(Color.BLUE);
    }

    public final int measureDimension(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            // Under wrap_content the size is capped at 200 px, and an unspecified mode gets
            // exactly 200 px.
            result = Math.min(200, specSize);
        } else {
            result = 200;
        }

        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The draw helpers read this field, so they only work during onDraw.
        this.canvas = canvas;

        drawArcs();
        drawLabels();
        drawTicks();

        drawDot();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This method is called by parent views to request the view to measure itself
        int width = measureDimension(widthMeasureSpec);
        int height = measureDimension(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Padding and ringGap are raw pixels, not dp. They stay 0 until the first size change.
        padding = 50;
        ringGap = 5;
        radius = (getWidth() / 2) - padding;
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float currentX = event.getX();
        float currentY = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // (0, 0) means no start point has been recorded, so a touch exactly at the corner
                // is not kept as the start.
                if (touchDownX == 0.0f && touchDownY == 0.0f) {
                    touchDownX = currentX;
                    touchDownY = currentY;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchDownX = 0.0f;
                touchDownY = 0.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                // If a move arrives with no recorded start, it becomes the start point.
                if (touchDownX == 0.0f && touchDownY == 0.0f) {
                    touchDownX = currentX;
                    touchDownY = currentY;
                }
                else {
                    calcAngle(currentX, currentY);
                }
        }

        // Returning true keeps later move and up events coming to this view.
        return true;
    }

    /**
     * Set the value displayed by the view
     * @param value     the value
     */
    public void setCurrentValue(int value) {
        // The value is stored as given. Drawing scales it against maxValue.
        currentValue = value;
        this.invalidate();
    }
}
