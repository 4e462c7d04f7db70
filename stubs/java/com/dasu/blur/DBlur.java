/*
 * Stand-in for dasu's DBlur (com.dasu.blur; not served here): blurs a snapshot of an activity's
 * window into an ImageView.
 */
package com.dasu.blur;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

public final class DBlur {
    private DBlur() {
    }

    public static Builder source(Activity activity) {
        return new Builder(activity);
    }

    public static final class Builder {
        private final Activity activity;
        private ImageView target;
        private boolean animAlpha;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder intoTarget(ImageView target) {
            this.target = target;
            return this;
        }

        public Builder animAlpha() {
            animAlpha = true;
            return this;
        }

        public BlurConfig build() {
            return new BlurConfig(activity, target, animAlpha);
        }
    }

    public static final class BlurConfig {
        /**
         * Sampling and radius are fixed here, and the blur is a plain box blur run on the calling
         * thread; the library's builder lets both be set and offers its own blur modes.
         */
        private static final int SCALE = 8;
        private static final int RADIUS = 4;
        private final Activity activity;
        private final ImageView target;
        private final boolean animAlpha;

        BlurConfig(Activity activity, ImageView target, boolean animAlpha) {
            this.activity = activity;
            this.target = target;
            this.animAlpha = animAlpha;
        }

        /** Draws the window small, box-blurs it and shows it in the target. */
        public void doBlur() {
            View decor = activity.getWindow().getDecorView();
            int width = Math.max(1, decor.getWidth() / SCALE);
            int height = Math.max(1, decor.getHeight() / SCALE);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(1f / SCALE, 1f / SCALE);
            decor.draw(canvas);
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            bitmap.setPixels(boxBlur(pixels, width, height), 0, width, 0, 0, width, height);
            target.setImageBitmap(bitmap);
            if (animAlpha) {
                target.setAlpha(0f);
                target.animate().alpha(1f).setDuration(300).start();
            }
        }

        private static int[] boxBlur(int[] in, int width, int height) {
            int[] out = new int[in.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                        int yy = y + dy;
                        if (yy < 0 || yy >= height) {
                            continue;
                        }
                        for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                            int xx = x + dx;
                            if (xx < 0 || xx >= width) {
                                continue;
                            }
                            int p = in[yy * width + xx];
                            a += p >>> 24;
                            r += (p >> 16) & 0xff;
                            g += (p >> 8) & 0xff;
                            b += p & 0xff;
                            n++;
                        }
                    }
                    out[y * width + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
            return out;
        }
    }
}
