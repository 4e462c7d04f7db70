/*
 * Loads banner images with Glide into the ImageView with id iv inside each banner item layout.
 */
package com.raltavio.client.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.raltavio.client.R;
import com.raltavio.client.module.main.HomeBannerBean;
import com.raltavio.client.widgets.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    private String TAG = GlideImageLoader.class.getSimpleName();
    /**
     * 核心,定制加载流程,注意Glide导入包
     * @param context 指定上下文对象
     * @param path 指定图片链接
     * @param imageView 包含图片view的布局
     */
    @Override
    public void displayImage(Context context, Object path, LinearLayout imageView) {
        ImageView view = imageView.findViewById(R.id.iv);
        // Banner beans are unwrapped to their image path; any other object goes unchanged to
        // Glide's load.
        if (path instanceof HomeBannerBean.DataBean.CarouselFigureListBean) {
            HomeBannerBean.DataBean.CarouselFigureListBean bean = (HomeBannerBean.DataBean.CarouselFigureListBean) path;
            Glide.with(context).load(bean.getImagePath()).into(view);
        } else {
            Glide.with(context).load(path).into(view);
        }

    }
}
