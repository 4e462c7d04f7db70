/*
 * Blurs an image for Glide: it scales the image down by SAMPLING, runs three passes of a row box
 * blur followed by a column box blur over its pixel array, and copies the pixels into a bitmap
 * taken from the pool. The result keeps the reduced size, and outWidth and outHeight are not used.
 * equals, hashCode and updateDiskCacheKey all depend on radius alone, so Glide treats two
 * instances with the same radius as the same transformation when it caches.
 */
package com.client.ytkorean.library_base.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that blurs the image (a box blur run three times, close to a Gaussian).
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "com.client.ytkorean.library_base.utils.BlurTransformation";
    /** The image is blurred at this fraction of its size, which also widens the blur. */
    private static final int SAMPLING = 4;
    private final int radius;

    public BlurTransformation(Context context, int radius) {
        // The radius is at least 1; context is not kept.
        this.radius = Math.max(1, radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A 400×300 image becomes 100×75; Math.max keeps an image smaller than 4 pixels at a size
        // of 1.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // The radius is scaled with the image: radius 20 becomes 5, a window of 11 pixels, and any
        // radius below 8 becomes 1.
        int r = Math.max(1, radius / SAMPLING);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, width, height, r, true);
            boxBlur(pixels, width, height, r, false);
        }
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        // createScaledBitmap can hand back the source itself, and the source belongs to Glide, so
        // only a new copy is recycled.
        if (small != toTransform) {
            small.recycle();
        }
        return result;
    }

    /** One box blur pass along the rows (horizontal) or the columns. */
    private static void boxBlur(int[] pixels, int width, int height, int r, boolean horizontal) {
        // When horizontal, each line is a row of width pixels; otherwise each line is a column of
        // height pixels.
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // The line is copied first so that every average uses values from before this pass, not
        // neighbours that have already been overwritten.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, count = 0;
                // At the edges the window is clamped and count holds the real number of pixels:
                // with i=0 and r=2 it covers 3 pixels, not 5.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = line[k];
                    // >>> keeps alpha 255 from turning negative.
                    a += c >>> 24;
                    red += (c >> 16) & 0xFF;
                    green += (c >> 8) & 0xFF;
                    blue += c & 0xFF;
                    count++;
                }
                pixels[horizontal ? l * width + i : i * width + l] =
                        (a / count) << 24 | (red / count) << 16 | (green / count) << 8 | (blue / count);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Matches equals, which also compares only radius.
        return ID.hashCode() + radius * 1000;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // ID plus radius keys the blurred result in the disk cache.
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
