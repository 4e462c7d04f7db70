package com.client.ytkorean.library_base.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.client.ytkorean.library_base.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uploads a file to the cloud store and tells its key there. The cloud store is an outside
 * service; this plain stand-in keeps the "uploaded" files in the app's own storage (files/cos),
 * under the same keys.
 */
public class TencentUploadManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** How an upload goes, told on the main thread. */
    public interface UploadListener {
        void onStart();

        /** @param suffixPath the file's key in the store ("folder/name") */
        void onFinish(String suffixPath);

        void onError(String error);
    }

    /**
     * @param localPath the file to upload
     * @param folder    folder in the store, empty for the top
     * @param fileName  name in the store
     */
    public static void upload(String localPath, String folder, String fileName, UploadListener listener) {
        String key = TextUtils.isEmpty(folder) ? fileName : folder + "/" + fileName;
        listener.onStart();
        new Thread(() -> {
            File target = new File(new File(BaseApplication.getAppContext().getFilesDir(), "cos"), key);
            try {
                File dir = target.getParentFile();
                if (dir != null && !dir.mkdirs() && !dir.isDirectory()) {
                    throw new IllegalStateException("cannot create " + dir);
                }
                try (InputStream in = new FileInputStream(localPath); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                MAIN.post(() -> listener.onFinish(key));
            } catch (Exception e) {
                String error = String.valueOf(e.getMessage());
                MAIN.post(() -> listener.onError(error));
            }
        }, "upload").start();
    }
}
