package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads cover images through Glide: {@code ImageLoader4.with(context).loadRoundImage(view, url, px)}
 * or {@code loadImage(view, url, placeholder, error)}.
 */
public final class ImageLoader4 {
    private final RequestManager glide;

    private ImageLoader4(Context context) {
        glide = Glide.with(context);
    }

    public static ImageLoader4 with(Context context) {
        return new ImageLoader4(context);
    }

    /** Shows placeholder while loading and error when the image cannot be had. */
    public void loadImage(ImageView view, String url, int placeholder, int error) {
        glide.load(url).placeholder(placeholder).error(error).into(view);
    }

    /** Cropped to the view, with corners rounded by radius pixels. */
    public void loadRoundImage(ImageView view, String url, int radius) {
        glide.load(url).transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius))).into(view);
    }
}
