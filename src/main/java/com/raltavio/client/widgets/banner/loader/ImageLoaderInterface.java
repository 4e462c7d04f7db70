package com.raltavio.client.widgets.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.io.Serializable;

/**
 * Makes the view of one banner page and shows a picture in it.
 *
 * @param <T> the kind of view that shows the picture inside the page
 */
public interface ImageLoaderInterface<T extends View> extends Serializable {

    /** The page's view, not yet attached to a parent. */
    LinearLayout createImageView(Context context);

    /** Shows {@code path} (a URL, a bean holding one, ...) in a page made by createImageView. */
    void displayImage(Context context, Object path, LinearLayout imageView);
}
