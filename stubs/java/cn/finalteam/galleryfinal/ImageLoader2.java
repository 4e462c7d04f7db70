/*
 * Stand-in for the image loader of the customised GalleryFinal fork (cn.finalteam.galleryfinal; not
 * served here): draws gallery images and saves a remote image to the device.
 */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

public interface ImageLoader2 {
    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();

    /** Saves the image at url to the device under the name. */
    void downLoad(String url, String name);
}
