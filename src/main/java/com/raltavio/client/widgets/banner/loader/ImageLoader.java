/*
 * Supplies the container view for banner images by inflating the banner layout as a LinearLayout;
 * the rest of the ImageLoaderInterface contract is left to subclasses.
 */
package com.raltavio.client.widgets.banner.loader;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltavio.client.R;

/**
 * 照片加载类
 */


public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    private String TAG = "ImageLoader";
    @Override
    public LinearLayout createImageView(Context context) {

        // A null root means the layout's root LayoutParams are not applied and the view is not
        // attached; the caller adds it.
        LinearLayout bannerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_banner_iv, null);
        return bannerView;
    }

}
