/*
 * Builds gallery picker configurations and supplies the Glide-backed loaders that the two picker
 * libraries call to draw images. Each init method first writes the same settings into the
 * process-wide PickerSettings singleton, so whichever init method ran last decides those values.
 * It then returns a new GalleryCoreConfig whose function config sets how many images can be picked
 * and whether cropping is on. Both loader classes are non-static inner classes, so they are
 * created from an ImagePickerUtils instance, and they load images with Glide's disk and memory
 * caches turned off. GlideImageLoader2 can also save a remote image to external storage after
 * checking storage permissions, and then registers it with the media store.
 */
package com.client.ytkorean.library_base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.finalteam.galleryfinal.ImageLoader2;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.client.ytkorean.library_base.R;
import com.client.ytkorean.library_base.base.BaseApplication;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;

import unnamed.ActivityStackManager;
import unnamed.DownloadListener;
import unnamed.GalleryCoreConfig;
import unnamed.GalleryFunctionConfig;
import unnamed.PickerSettings;

public class ImagePickerUtils {

    private static final String TAG = ImagePickerUtils.class.getSimpleName();

    /**
     * Returns a config for picking a single image with cropping on; camera, rotation, preview,
     * editing and forced crop are off, and the crop is not forced to a square.
     */
    public GalleryCoreConfig initImagePicker(Context context) {

        // PickerSettings is a shared singleton, so these setter calls change the picker settings
        // for every later user, not only for the config returned here.
        PickerSettings imagePicker = PickerSettings.getInstance();
        imagePicker.setImageLoader(new GlideImagePickLoader());   //设置图片加载器

        imagePicker.setMultiMode(true);         //是否多选
        imagePicker.setSaveRectangle(true);
        imagePicker.setShowCamera(true);         //是否可以拍照
        // This limit goes to the shared PickerSettings, while setMaxSize below goes to the
        // returned config; the two values are set separately and differ here (9 versus 1).
        imagePicker.setSelectLimit(9);//最大图片选择数量
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setOutPutY(800); //保存文件的高度。单位像素
        imagePicker.setOutPutX(800); //保存文件的宽度。单位像素
        imagePicker.setFocusWidth(1000); //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(1000);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）

        /*配置选择样式*/
        GalleryFunctionConfig.Builder builder = new GalleryFunctionConfig.Builder();
        builder.setEnableCamera(false);
        builder.setMaxSize(1);
        builder.setEnableRotate(false);
        builder.setEnableCrop(true);
        builder.setEnablePreview(false);
        builder.setCropSquare(false);
        builder.setCropReplaceSource(true);
        builder.setEnableEdit(false);
        builder.setForceCrop(false);

        GalleryFunctionConfig config = builder.build();

        ImageLoader2 loader = new GlideImageLoader2();
        // A new GalleryCoreConfig is built on every call, with animation id 0 and the default
        // theme.
        GalleryCoreConfig imagePicker1 = new GalleryCoreConfig.Builder(context, loader, ThemeConfig.DEFAULT)
                .setAnimation(0)
                .setFunctionConfig(config)
                .build();
        return imagePicker1;
    }

    /**
     * Uses the same shared PickerSettings setup as initImagePicker, but the returned config allows
     * up to nine images and has cropping off.
     */
    public GalleryCoreConfig initImagePicker2(Context context) {
        PickerSettings imagePicker = PickerSettings.getInstance();
        imagePicker.setImageLoader(new GlideImagePickLoader());   //设置图片加载器

        imagePicker.setMultiMode(true);         //是否多选
        imagePicker.setSaveRectangle(true);
        imagePicker.setShowCamera(true);         //是否可以拍照
        imagePicker.setSelectLimit(9);//最大图片选择数量
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setOutPutY(800); //保存文件的高度。单位像素
        imagePicker.setOutPutX(800); //保存文件的宽度。单位像素
        imagePicker.setFocusWidth(1000); //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(1000);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）

        /*配置选择样式*/
        GalleryFunctionConfig.Builder builder = new GalleryFunctionConfig.Builder();
        builder.setMaxSize(9);
        builder.setEnableCrop(false);
        builder.setEnablePreview(false);
        builder.setEnableRotate(false);
        builder.setEnableEdit(false);
        builder.setEnableCamera(false);
        builder.setForceCrop(false);
        GalleryFunctionConfig config = builder.build();

        ImageLoader2 loader = new GlideImageLoader2();
        GalleryCoreConfig imagePicker1 = new GalleryCoreConfig.Builder(context, loader, ThemeConfig.DEFAULT)
                .setAnimation(0)
                .setFunctionConfig(config)
                .build();
        return imagePicker1;
    }
    /**
     * Like initImagePicker2 but limited to one image. It also lowers the shared PickerSettings
     * select limit to 1, which stays in effect until another init method sets it back to 9.
     */
    public GalleryCoreConfig initImagePicker3(Context context) {
        PickerSettings imagePicker = PickerSettings.getInstance();
        imagePicker.setImageLoader(new GlideImagePickLoader());   //设置图片加载器

        imagePicker.setMultiMode(true);         //是否多选
        imagePicker.setSaveRectangle(true);
        imagePicker.setShowCamera(true);         //是否可以拍照
        imagePicker.setSelectLimit(1);//最大图片选择数量
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setOutPutY(800); //保存文件的高度。单位像素
        imagePicker.setOutPutX(800); //保存文件的宽度。单位像素
        imagePicker.setFocusWidth(1000); //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(1000);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）

        /*配置选择样式*/
        GalleryFunctionConfig.Builder builder = new GalleryFunctionConfig.Builder();
        builder.setMaxSize(1);
        builder.setEnableCrop(false);
        builder.setEnablePreview(false);
        builder.setEnableRotate(false);
        builder.setEnableEdit(false);
        builder.setEnableCamera(false);
        builder.setForceCrop(false);
        GalleryFunctionConfig config = builder.build();

        ImageLoader2 loader = new GlideImageLoader2();
        GalleryCoreConfig imagePicker1 = new GalleryCoreConfig.Builder(context, loader, ThemeConfig.DEFAULT)
                .setAnimation(0)
                .setFunctionConfig(config)
                .build();
        return imagePicker1;
    }

    /**
     * Loader handed to PickerSettings; it draws a local file path into an ImageView at the
     * requested size, center-cropped.
     */
    public class GlideImagePickLoader implements ImageLoader {

        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int width,  int heigh) {
            //显示图片的设置
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_default_image)
                    .error(R.drawable.ic_default_image)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(width,heigh)
                    .skipMemoryCache(true)
                    .centerCrop();

            // Glide is bound to the activity's lifecycle, so the request is cleared when that
            // activity is destroyed.
            Glide.with(activity)
                    .load(Uri.fromFile(new File(path)))
                    .apply(options)
                    .into(imageView);
        }

        /**
         * Identical to displayImage: previews use the same size override and center crop.
         */
        @Override
        public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
            //显示图片的设置
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_default_image)
                    .error(R.drawable.ic_default_image)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(width,height)
                    .skipMemoryCache(true)
                    .centerCrop();

            Glide.with(activity)
                    .load(Uri.fromFile(new File(path)))
                    .apply(options)
                    .into(imageView);
        }


        @Override
        public void clearMemoryCache() {
        }
    }

    /**
     * Loader handed to GalleryCoreConfig; unlike GlideImagePickLoader it scales with fitCenter,
     * accepts remote URLs and can save an image to storage.
     */
    public class GlideImageLoader2 implements ImageLoader2 {

        @Override
        public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
            //显示图片的设置
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_default_image)
                    .error(R.drawable.ic_default_image)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(width,height)
                    .skipMemoryCache(true)
                    .fitCenter();

            // Any path starting with "http", https included, is passed to Glide as a URL string;
            // anything else is treated as a local file path, e.g. "/sdcard/a.jpg" becomes a file
            // Uri.
            if (path.startsWith("http")) {
                Glide.with(activity)
                        .load(path)
                        .apply(options)
                        .into(imageView);

            } else {
                Glide.with(activity)
                        .load(Uri.fromFile(new File(path)))
                        .apply(options)
                        .into(imageView);

            }
        }

        @Override
        public void clearMemoryCache() {

        }

        /**
         * Saves a remote image in three steps: it checks permissions, builds a destination path
         * under the external storage root, then downloads the file and adds the result to the
         * system gallery.
         */
        @Override
        public void downLoad(String url, String name) {
            String permission = "";
            // On API 33 and above, the media-images read permission takes the place of the
            // external-storage read permission.
            if (Build.VERSION.SDK_INT >= 33) {
                permission = Manifest.permission.READ_MEDIA_IMAGES;
            }else {
                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
            }
            // From API 33 on, write permission is counted as granted, so only the read permission
            // is checked there; below 33, both write and read must be granted.
            int hasStoragePermission = Build.VERSION.SDK_INT >= 33 ? PackageManager.PERMISSION_GRANTED
                    : ContextCompat.checkSelfPermission(ActivityStackManager.getInstance().currentActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int hasReaderPermission = ContextCompat.checkSelfPermission(ActivityStackManager.getInstance().currentActivity(),
                    permission);
            if (hasStoragePermission != PackageManager.PERMISSION_GRANTED ||
                    hasReaderPermission != PackageManager.PERMISSION_GRANTED) {
                // Requests both permissions with request code 0 and returns. Nothing is downloaded
                // on this call, so the save has to be triggered again after the user grants them.
                ActivityCompat.requestPermissions(ActivityStackManager.getInstance().currentActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,permission},
                        0);
                return;
            }
            ToastUtils.showShort("正在保存图片...");
            // The name gets a fixed prefix, and if it contains no dot a ".jpg" extension is added;
            // e.g. name "abc" gives "data_circle_abc.jpg", while "abc.png" stays
            // "data_circle_abc.png".
            String fileName = "data_circle_" +name;
            if (fileName.lastIndexOf(".") < 0) {
                fileName = fileName + ".jpg";
            }
            //文件路径
            String destFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                    "com.ytekorean.client" + File.separator +
                    "image" + File.separator + fileName;
            LogUtil.d(TAG, "destFilePath:" + destFilePath);

            // DownloadUtil does the transfer; the listener below reports the outcome to the user
            // with toasts.
            DownloadUtil.download(url, destFilePath, new DownloadListener() {
                @Override
                public void onStart() {
                    LogUtil.d(TAG, "onStart");
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onFinish(String path) {
                    LogUtil.d(TAG, "onFinish");
                    // An empty path from onFinish gives no gallery entry and no toast.
                    if (!TextUtils.isEmpty(path)) {
                        try {
                            // Registers the saved file in the system image store under its file
                            // name. A failure here is only printed, and the success toast below
                            // still shows.
                            MediaStore.Images.Media.insertImage(BaseApplication.getAppContext().getContentResolver(),
                            path,new File(path).getName(),null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ToastUtils.showShort("图片已保存至：" + path);
                    }
                }

                @Override
                public void onFail(String errorInfo) {
                    LogUtil.d(TAG, "onFail");
                    ToastUtils.showShort("保存失败");
                }
            });



        }

    }
}
