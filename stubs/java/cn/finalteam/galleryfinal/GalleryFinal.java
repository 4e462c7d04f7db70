/*
 * Stand-in for the customised GalleryFinal fork (cn.finalteam.galleryfinal; not served here):
 * picks photos from the gallery or takes one with the camera and hands them back as local files.
 * Picking goes through the system's own picker (ACTION_PICK) and camera (ACTION_IMAGE_CAPTURE),
 * run by PhotoSelectActivity.
 */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;
import unnamed.GalleryCoreConfig;

public class GalleryFinal {
    private static GalleryCoreConfig coreConfig;
    private static OnHanlderResultCallback callback;
    private static int requestCode;

    /** The picked photos, or why none could be had. */
    public interface OnHanlderResultCallback {
        void onHandlerSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHandlerFailure(int requestCode, String errorMsg);
    }

    public static void init(GalleryCoreConfig config) {
        coreConfig = config;
    }

    /** Lets the user pick up to maxSize photos (also no more than the configured maximum). */
    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        int configured = coreConfig == null ? maxSize : coreConfig.getFunctionConfig().getMaxSize();
        open(requestCode, callback, PhotoSelectActivity.MODE_GALLERY, Math.min(maxSize, configured));
    }

    /** The same pick, made while photos are already chosen; the stand-in picks alike. */
    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback, boolean added) {
        openGalleryMuti(requestCode, maxSize, callback);
    }

    /** Takes one photo with the camera. */
    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        open(requestCode, callback, PhotoSelectActivity.MODE_CAMERA, 1);
    }

    private static void open(int code, OnHanlderResultCallback resultCallback, int mode, int maxSize) {
        if (coreConfig == null) {
            if (resultCallback != null) {
                resultCallback.onHandlerFailure(code, "GalleryFinal is not initialised");
            }
            return;
        }
        if (maxSize <= 0) {
            if (resultCallback != null) {
                resultCallback.onHandlerFailure(code, "no more photos can be picked");
            }
            return;
        }
        requestCode = code;
        callback = resultCallback;
        Context context = coreConfig.getContext();
        Intent intent = new Intent(context, PhotoSelectActivity.class)
                .putExtra(PhotoSelectActivity.EXTRA_MODE, mode)
                .putExtra(PhotoSelectActivity.EXTRA_MAX, maxSize);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity && coreConfig.getAnimation() != 0) {
            ((Activity) context).overridePendingTransition(coreConfig.getAnimation(), 0);
        }
    }

    /** Hands the result to the waiting callback once. */
    static void deliver(List<PhotoInfo> photos, String error) {
        OnHanlderResultCallback resultCallback = callback;
        callback = null;
        if (resultCallback == null) {
            return;
        }
        if (error == null) {
            resultCallback.onHandlerSuccess(requestCode, photos);
        } else {
            resultCallback.onHandlerFailure(requestCode, error);
        }
    }
}
