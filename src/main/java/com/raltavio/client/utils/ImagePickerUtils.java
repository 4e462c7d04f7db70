/*
 * Builds the setup for two image-picking libraries and supplies the Glide loaders they draw images
 * with. initImagePicker configures the shared ImagePicker object with a GlideImagePickLoader and
 * fixed options. It then builds a GalleryConfig from an ImageConfig and an instance of the inner
 * GlideImageLoader, and returns it. Every loader reads a local file by path, skips both Glide
 * caches and center-crops to the requested size, using the same mipmap as placeholder and error
 * image. The inner loaders are non-static, so they can only be created through an ImagePickerUtils
 * instance, as initImagePicker does.
 */
package com.raltavio.client.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.ImageLoader2;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.raltavio.client.R;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;

import unnamed.ImagePicker;
import unnamed.ImageConfig;
import unnamed.GalleryConfig;

class ImagePickerUtils {

    public GalleryConfig initImagePicker(Context context) {
        ImagePicker imagePicker = ImagePicker.l();
        imagePicker.H(new GlideImagePickLoader());
        imagePicker.N(true);  //显示拍照按钮
        imagePicker.C(true);  //允许裁剪（单选才有效）
        imagePicker.K(true);  //是否按矩形区域保存
        imagePicker.L(9);
        imagePicker.O(CropImageView.Style.RECTANGLE);    //裁剪框的形状
        imagePicker.F(800);
        imagePicker.E(800);
        imagePicker.I(1000);
        imagePicker.J(1000);

        // gallerfinal image setting
        ImageConfig imageConfig = new ImageConfig.Builder()
                .s(false)//是否启用选择多张照片
                .z(1)//多选时候还可以选择多少张
                .u(false)//是否支持裁剪
                .t(true)//是否显示摄像头
                .v(false)//手机里面是否可以选择视频
                .r(false)//是否支持选择视频
                .y(true)//是否要压缩
                .x(false)//多选的时候是否可以选择重复的照片
                .w(false)//是否可以拍摄视频
                .q();
        // This resolves to the inner ImagePickerUtils.GlideImageLoader, which shadows the banner
        // loader of the same name in this package and is the one that implements ImageLoader2.
        GlideImageLoader imageLoader = new GlideImageLoader();
        GalleryConfig build;
        build = new GalleryConfig.Builder(context, imageLoader, ThemeConfig.DEFAULT)
                .k(0)
                .l(imageConfig)
                .j();
        return build;
    }

    public class GlideImagePickLoader implements ImageLoader {
        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {        //显示图片的方法
            // Caching is off at both levels, so every call reads the file again; override scales
            // the decode to the given width and height before centerCrop fills the view.
            RequestOptions options = new RequestOptions()   //Glide设置图片加载规则
                    .placeholder(R.mipmap.avanter)
                    .error(R.mipmap.avanter)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(width, height)
                    .skipMemoryCache(true)
                    .centerCrop();
            // path must be a local file path, since it is wrapped with Uri.fromFile rather than
            // loaded as a URL.
            Glide.with(activity)        //Glide加载图片
                    .load(Uri.fromFile(new File(path)))
                    .apply(options)
                    .into(imageView);
        }

        @Override
        public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
            // The preview uses exactly the same options as the grid thumbnail.
            RequestOptions options = new RequestOptions()   //Glide设置图片加载规则
                    .placeholder(R.mipmap.avanter)
                    .error(R.mipmap.avanter)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(width, height)
                    .skipMemoryCache(true)
                    .centerCrop();
            Glide.with(activity)        //Glide加载图片
                    .load(Uri.fromFile(new File(path)))
                    .apply(options)
                    .into(imageView);
        }

        @Override
        public void clearMemoryCache() {

        }
    }

    public class GlideImageLoader implements ImageLoader2 {

        @Override
        public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
            // Same request options and file loading as GlideImagePickLoader, applied to the
            // gallery library's image view.
            RequestOptions options = new RequestOptions()   //Glide设置图片加载规则
                    .placeholder(R.mipmap.avanter)
                    .error(R.mipmap.avanter)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(width, height)
                    .skipMemoryCache(true)
                    .centerCrop();
            Glide.with(activity)        //Glide加载图片
                    .load(Uri.fromFile(new File(path)))
                    .apply(options)
                    .into(imageView);
        }

        @Override
        public void clearMemoryCache() {

        }

        @Override
        public void downLoad(String imgUrl, String savaPath) {
        }
    }
}
