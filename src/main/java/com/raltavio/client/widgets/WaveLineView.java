package com.raltavio.client.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Moving sine lines shown while the user records: the lines flow while the animation runs and
 * their height follows the volume given by setVolume (0..100).
 */
public class WaveLineView extends View {
    private static final int LINE_COUNT = 3;
    private static final float FRAME_PHASE_STEP = 0.15f;
    /** Height a wave keeps even in silence, as a share of the half height. */
    private static final float MIN_AMPLITUDE = 0.08f;
    private static final long FRAME_MS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int lineColor = Color.parseColor("#FF637C");
    private int volume;
    /** The shown volume moves toward the given one a little each frame, so the waves do not jump. */
    private float shownVolume;
    private float phase;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            phase += FRAME_PHASE_STEP;
            shownVolume += (volume - shownVolume) * 0.2f;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    /** The loudness, 0 (silent) to 100 (loudest); values outside are clamped. */
    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
    }

    public void startAnim() {
        if (running) {
            return;
        }
        running = true;
        postDelayed(frame, FRAME_MS);
    }

    public void stopAnim() {
        running = false;
        removeCallbacks(frame);
        shownVolume = 0;
        phase = 0;
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float middle = height / 2f;
        float amplitude = middle * Math.max(MIN_AMPLITUDE, shownVolume / 100f) * 0.9f;
        for (int line = 0; line < LINE_COUNT; line++) {
            // The front line is opaque and tallest, the ones behind fade and shrink.
            float share = 1f - line * 0.3f;
            paint.setColor(lineColor);
            paint.setAlpha((int) (255 * share));
            path.reset();
            for (int x = 0; x <= width; x += 4) {
                float t = (float) x / width;
                // The envelope keeps both ends of each line at the middle.
                double envelope = Math.sin(Math.PI * t);
                double y = middle + amplitude * share * envelope
                        * Math.sin(2 * Math.PI * 1.5 * t + phase + line * 0.8);
                if (x == 0) {
                    path.moveTo(x, (float) y);
                } else {
                    path.lineTo(x, (float) y);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
