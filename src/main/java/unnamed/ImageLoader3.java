package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Loads images (URLs or files, GIFs too) into views through Glide:
 * {@code ImageLoader3.with(context).loadImage(view, url)}.
 */
public final class ImageLoader3 {
    private final RequestManager glide;

    private ImageLoader3(Context context) {
        // a finishing activity can start no load; the application then loads for it
        boolean gone = context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
        glide = Glide.with(gone ? context.getApplicationContext() : context);
    }

    public static ImageLoader3 with(Context context) {
        return new ImageLoader3(context);
    }

    public void loadImage(ImageView view, String url) {
        glide.load(url).into(view);
    }

    /** Shows placeholder while loading and error when the image cannot be had. */
    public void loadImage(ImageView view, String url, int placeholder, int error) {
        glide.load(url).apply(new RequestOptions().placeholder(placeholder).error(error)).into(view);
    }

    /** Plays an animated GIF loopCount times. */
    public void loadGif(ImageView view, String url, int loopCount) {
        glide.asGif().load(url).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                           DataSource dataSource, boolean isFirstResource) {
                resource.setLoopCount(loopCount);
                return false;
            }
        }).into(view);
    }

    /** Hands the decoded image to target. */
    public void loadBitmap(String url, SimpleTarget<Bitmap> target) {
        glide.asBitmap().load(url).into(target);
    }
}
