package com.raltavio.client.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Pictures of views (share cards) and saving them as image files.
 */
public class ScreenShotUtils {

    /**
     * Draws view laid out at width x height pixels into a new bitmap. The view need not be
     * attached to a window (share cards are inflated only to be drawn).
     */
    public static Bitmap createBitmap3(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves bitmap as a JPEG and adds it to the device's gallery. Returns the file's path, or
     * null when there is no bitmap or it cannot be written.
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap) {
        String path = saveImageToGallerygetPath(context, bitmap);
        if (path != null) {
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), path,
                        new File(path).getName(), null);
            } catch (Exception e) {
                // the file stays saved even when the gallery does not take it
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * Saves bitmap as a JPEG in the app's picture folder and returns its path (null when there is
     * no bitmap or it cannot be written).
     */
    public static String saveImageToGallerygetPath(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
