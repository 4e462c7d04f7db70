/*
 * Draws a circular download indicator straight onto the canvas, where the integer state picks
 * which picture onDraw paints and the float progress moves its lines and dots. onSizeChanged
 * derives the geometry onDraw uses (center, radius, unitSize, arcRect) from the view size, so
 * drawing relies on it having run first. start() runs a 1500 ms overshoot intro, and its end
 * listener hands over to startAnimation(), which plays a linear run of duration ms and restarts
 * itself from its own end listener. Each place that replaces or drops the animator strips its
 * listeners before cancel(), so a cancelled run cannot restart the loop.
 */
package com.client.ytkorean.module_experience.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.ytejapanese.client.module_experience.R;

import moe.codeest.enviews.ENDownloadView;

@SuppressWarnings("all")
public class CustomLoadingBar extends ENDownloadView {

    /**
     * Starting value of unit, set by the constructor; getUnitSuffix turns it into " b".
     */
    public static final ENDownloadView.DownloadUnit defaultUnit = ENDownloadView.DownloadUnit.B;

    public Paint linePaint;
    public Paint bgPaint;
    public Paint textPaint;

    /**
     * These geometry fields stay zero until onSizeChanged fills them from the view size; onDraw
     * reads centerX, centerY, radius and unitSize on every frame.
     */
    public float centerY;
    public float centerX;
    public float offsetX;
    public float viewWidth;
    public float viewHeight;
    public float radius;
    public float unitSize;

    /**
     * Holds the animator's interpolated fraction, not its 1 to 100 value; it goes from 0 to 1 over
     * each run, and the overshoot intro can carry it briefly past 1.
     */
    public float progress;

    /**
     * Bounds of the progress arc, created in onSizeChanged as the square around the circle.
     */
    public RectF arcRect;
    public RectF barRect;
    public float barWidth;
    public Path path;
    public ValueAnimator animator;

    /**
     * These two feed the size text: each frame of the loop sets displayValue to progress times
     * totalSize.
     */
    public double totalSize;
    public double displayValue;
    /**
     * Base text size kept apart from textPaint, because states 1 and 2 overwrite the paint's size
     * on every frame while scaling the text in or out.
     */
    public int textSize;
    public int duration;
    public ENDownloadView.DownloadUnit unit;
    /**
     * Picks the picture onDraw paints: 0 the down arrow, 1 the growing arc, 2 the line turning
     * into a check mark, 3 the check turning back into the arrow; any other value draws only the
     * superclass content.
     */
    public int state;

    public interface DownloadStateListener {
    }

    public enum DownloadUnit {
        GB,
        MB,
        KB,
        B,
        NONE
    }


    public CustomLoadingBar(Context context) {
        this(context, null);
    }

    public CustomLoadingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each attribute falls back to the default given here; widths and text size are read as
        // plain integers and used as pixels with no density scaling.
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.download);
        int lineColor = type.getColor(R.styleable.download_download_line_color, 0xffffffff);
        int bgColor = type.getColor(R.styleable.download_download_bg_line_color, 0xff3a3f45);
        int textColor = type.getColor(R.styleable.download_download_text_color, 0xffffffff);
        int lineWidth = type.getInteger(R.styleable.download_download_line_width, 9);
        int bgWidth = type.getInteger(R.styleable.download_download_bg_line_width, 9);
        int textSize = type.getInteger(R.styleable.download_download_text_size, 14);
        type.recycle();
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(lineColor);
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStrokeWidth(bgWidth);
        bgPaint.setColor(bgColor);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        path = new Path();
        this.textSize = textSize;
        // State 0 with progress 0 draws the resting arrow until start() is called.
        state = 0;
        unit = defaultUnit;
        // Length in ms of one looping run in state 1. The intro run in start() is fixed at 1500 ms.
        duration = 2000;
    }


    @Override
    public int getCurrentState() {
        // Returns this class's own state field, the same value onDraw switches on.
        return state;
    }

    /**
     * B, NONE and any other unit fall to the default, e.g. MB gives " mb" while NONE gives " b".
     */
    public final String getUnitSuffix(ENDownloadView.DownloadUnit unit) {
        String str = " b";
        switch (unit) {
            case GB:
                str = " gb";
                break;
            case MB:
                str = " mb";
                break;
            case KB:
                str = " kb";
                break;
            default:
                break;
        }
        return str;
    }

    @Override
    public void reset() {
        // Puts the view back to state 0 at progress 0, the resting arrow, and stops any run;
        // listeners go first because cancel() fires onAnimationEnd, which would otherwise start
        // the loop again.
        progress = 0;
        state = 0;
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            if (animator.isRunning()) {
                animator.cancel();
            }
            animator = null;
        }
    }

    @Override
    public void start() {
        // Tears down a previous run the same way reset() does, so an older loop cannot call
        // startAnimation() after this intro begins.
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            if (animator.isRunning()) {
                animator.cancel();
            }
            animator = null;
        }

        state = 1;
        // The 1 to 100 values are never read; the update listener takes the interpolated fraction,
        // which OvershootInterpolator pushes slightly above 1 before it settles at 1.
        animator = ValueAnimator.ofFloat(1, 100);
        animator.setDuration(1500L);
        animator.setInterpolator(new OvershootInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = animation.getAnimatedFraction();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Within this class each cancel path removes this listener first, so it runs only
                // when the intro finishes by itself; it then starts the repeating linear phase.
                state = 1;
                startAnimation();
            }
        });
        animator.start();
    }

    /**
     * Any previous animator is torn down first, so only one animator ever drives progress. The end
     * listener sets state to 1 before calling here, so the check below never ends the loop. Only
     * reset(), start() or detaching from the window removing the listeners stops it.
     */
    public final void startAnimation() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            if (animator.isRunning()) {
                animator.cancel();
            }
            animator = null;
        }
        // With a state other than 1 the old run is still torn down, leaving no animator, but no
        // new run starts.
        if (state != 1) return;
        animator = ValueAnimator.ofFloat(1, 100);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = animation.getAnimatedFraction();
                // For example totalSize 200 at progress 0.25 gives displayValue 50; with unit NONE
                // or no positive size the previous value is kept.
                if (unit != ENDownloadView.DownloadUnit.NONE && totalSize > 0) {
                    displayValue = progress * totalSize;
                }
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                state = 1;
                startAnimation();
            }
        });

        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (state) {
            case 0:
                // State 0 plays in phases of progress: up to 0.4 the arrow shaft shrinks, up to
                // 0.6 the arrowhead flattens, up to 1 a dot rises to the circle edge, and beyond 1
                // it keeps rising. At 0.4 both shaft ends reach centerY - 0.3 * unitSize, so the
                // shaft has collapsed onto the spot where the next phase draws its dot.
                if (progress <= 0.4) {
                    canvas.drawCircle(centerX, centerY, radius, bgPaint);
                    canvas.drawLine(centerX - unitSize, centerY, centerX, centerY + unitSize, linePaint);
                    canvas.drawLine(centerX, centerY + unitSize, centerX + unitSize, centerY, linePaint);
                    canvas.drawLine(centerX, centerY + unitSize - 1.3f / 0.4f * unitSize * progress, centerX, centerY - 1.6f * unitSize + 1.3f / 0.4f * unitSize * progress, linePaint);
                } else if (progress <= 0.6) {
                    canvas.drawCircle(centerX, centerY, radius, bgPaint);
                    canvas.drawCircle(centerX, centerY - 0.3f * unitSize, 2f, linePaint);
                    // At progress 0.6 the two arms run from centerX - 2.2 * unitSize and centerX +
                    // 2.2 * unitSize to a shared point at centerY, the same flat line the next
                    // phase draws.
                    canvas.drawLine(centerX - unitSize - 1.2f / 0.2f * unitSize * (progress - 0.4f), centerY, centerX, centerY + unitSize - 1 / 0.2f * unitSize * (progress - 0.4f), linePaint);
                    canvas.drawLine(centerX, centerY + unitSize - 1 / 0.2f * unitSize * (progress - 0.4f), centerX + unitSize + 1.2f / 0.2f * unitSize * (progress - 0.4f), centerY, linePaint);
                } else if (progress <= 1) {
                    canvas.drawCircle(centerX, centerY, radius, bgPaint);

                    // The dot starts at centerY - 0.3 * unitSize at progress 0.6 and reaches
                    // centerY - radius at 1, since (radius - 0.3 * unitSize) / 0.4 times 0.4
                    // covers exactly that distance.
                    canvas.drawCircle(centerX, centerY - 0.3f * unitSize - (radius - 0.3f * unitSize) / 0.4f * (progress - 0.6f), 2f, linePaint);
                    canvas.drawLine(centerX - 2.2f * unitSize, centerY, centerX + 2.2f * unitSize, centerY, linePaint);
                } else {
                    canvas.drawCircle(centerX, centerY, radius, bgPaint);
                    canvas.drawCircle(centerX, centerY - radius - 3 * unitSize * (progress - 1), 3f, linePaint);
                    canvas.drawLine(centerX - 2.2f * unitSize, centerY, centerX + 2.2f * unitSize, centerY, linePaint);
                }
                break;
            case 1:
                if (progress <= 0.2) {
                    // Text size grows linearly over the first fifth: progress 0.1 gives half of
                    // textSize and 0.2 the full size; after that the paint keeps its last value.
                    textPaint.setTextSize(textSize / 0.2f * progress);
                }
                canvas.drawCircle(centerX, centerY, radius, bgPaint);
                // The sweep starts at the top (-90 degrees), runs clockwise and reaches just under
                // a full turn at progress 1.
                canvas.drawArc(arcRect, -90, progress * 359.99f, false, linePaint);
                canvas.save();
                canvas.restore();
                ENDownloadView.DownloadUnit displayUnit = ENDownloadView.DownloadUnit.GB;

                break;
            case 2:
                canvas.drawCircle(centerX, centerY, radius, linePaint);
                if (progress <= 0.5) {
                    // Progress 0.1 gives half of textSize; above 0.5 the size is held at 0.
                    textPaint.setTextSize(textSize - textSize / 0.2f * progress);
                } else {
                    textPaint.setTextSize(0);
                }
                if (unit != ENDownloadView.DownloadUnit.NONE && displayValue > 0) {
                    // Two decimals plus the suffix, e.g. 12.5 with MB draws "12.50 mb" below the
                    // center.
                    canvas.drawText(String.format("%.2f", displayValue) + getUnitSuffix(unit), centerX, centerY + 1.4f * unitSize, textPaint);
                }
                // At progress 0 these two lines form one flat line across the circle; at 1 their
                // points are (centerX - unitSize, centerY), (centerX - 0.5 * unitSize, centerY +
                // 0.65 * unitSize) and (centerX + 1.2 * unitSize, centerY - 1.3 * unitSize), a
                // check mark.
                canvas.drawLine(centerX - 2.2f * unitSize + 1.2f * unitSize * progress, centerY, centerX - 0.5f * unitSize, centerY + 1.3f * 0.5f * unitSize * progress, linePaint);
                canvas.drawLine(centerX - 0.5f * unitSize, centerY + 1.3f * 0.5f * unitSize * progress, centerX + 2.2f * unitSize - unitSize * progress, centerY - 1.3f * unitSize * progress, linePaint);
                break;
            case 3:
                canvas.drawCircle(centerX, centerY, radius, bgPaint);
                // Progress 0 starts from the check mark that state 2 ends on; at 1 the lines match
                // state 0 at progress 0: arms meeting at (centerX, centerY + unitSize) and a shaft
                // up to centerY - 1.6 * unitSize.
                canvas.drawLine(centerX - unitSize, centerY, centerX - 0.5f * unitSize + 0.5f * unitSize * progress, centerY + 0.65f * unitSize + 0.35f * unitSize * progress, linePaint);
                canvas.drawLine(centerX - 0.5f * unitSize + 0.5f * unitSize * progress, centerY + 0.65f * unitSize + 0.35f * unitSize * progress, centerX + 1.2f * unitSize - 0.2f * unitSize * progress, centerY - 1.3f * unitSize + 1.3f * unitSize * progress, linePaint);
                canvas.drawLine(centerX - 0.5f * unitSize + 0.5f * unitSize * progress, centerY + 0.65f * unitSize + 0.35f * unitSize * progress, centerX - 0.5f * unitSize + 0.5f * unitSize * progress, centerY + 0.65f * unitSize - 2.25f * unitSize * progress, linePaint);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        // The radius depends on width only, e.g. width 120 gives centerX 60, radius 50 and
        // unitSize about 16.67; the circle shows whole only when the height is at least 10/12 of
        // the width.
        radius = viewWidth * 5 / 12;
        unitSize = radius / 3;
        barWidth = unitSize * 4.4f / 12;
        offsetX = centerX - barWidth * 10;
        // The arc's bounds are the circle's bounding square, so the state 1 arc traces the
        // background circle.
        arcRect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        barRect = new RectF(centerX - barWidth * 6, 0, centerX + barWidth * 6, viewHeight);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A loop cut off by detaching resumes on reattach, because detaching clears the animator
        // but leaves state at 1.
        if (state == 1 && animator == null) {
            startAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners are removed before cancel() so its onAnimationEnd callback cannot start a new
        // run on a detached view.
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            if (animator.isRunning()) {
                animator.cancel();
            }
            animator = null;
        }
    }

    public void setOnDownloadStateListener(DownloadStateListener listener) {

    }
}
