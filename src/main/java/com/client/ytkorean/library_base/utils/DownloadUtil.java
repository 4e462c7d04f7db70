/*
 * Each call starts its own thread, and all calls share one OkHttpClient. Every listener call is
 * posted to the main thread: onStart first, then onProgress each time the percent changes, then
 * onFinish or onFail.
 */
package com.client.ytkorean.library_base.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import unnamed.DownloadListener;

/**
 * Downloads a file in the background; the listener hears of it on the main thread.
 */
public class DownloadUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Saves url to destPath (folders are made); a failed download leaves no file behind. */
    public static void download(String url, String destPath, DownloadListener listener) {
        // Posted before the thread starts, so it runs ahead of every progress post on the same
        // handler.
        MAIN.post(listener::onStart);
        new Thread(() -> {
            File file = new File(destPath);
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                // A status outside 2xx or a missing body goes to the failure path with a message
                // such as "HTTP 404".
                if (!response.isSuccessful() || body == null) {
                    throw new IllegalStateException("HTTP " + response.code());
                }
                File dir = file.getParentFile();
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    throw new IllegalStateException("cannot create " + dir);
                }
                // contentLength is -1 when the size is unknown, and progress then stays at 0.
                long total = body.contentLength();
                long done = 0;
                int lastPercent = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Dividing 5000 bytes done by 20000 in all gives 25; done*100 is a long,
                        // so it does not overflow.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // A progress post is made only when the percent changes, not for every 8
                        // KB buffer.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            MAIN.post(() -> listener.onProgress(percent));
                        }
                    }
                }
                MAIN.post(() -> listener.onFinish(file.getAbsolutePath()));
            } catch (Exception e) {
                // Deletes whatever is at destPath, so a failure leaves no partial file there.
                file.delete();
                // String.valueOf turns a null message into "null".
                String error = String.valueOf(e.getMessage());
                MAIN.post(() -> listener.onFail(error));
            }
        }, "download").start();
    }
}
