/*
 * Runs one HTTP download on the downloader's executor and reports to a FileDownloadListener on the
 * main thread. Callers set path and listener, then call start. start takes an id, posts pending
 * and queues download. download streams the body into the temp file and reports progress at least
 * 64 KiB apart. It then renames the file to path and posts completed, or on failure deletes the
 * temp file and posts error.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download made by {@link FileDownloader}. The file is written beside path with a ".temp"
 * suffix and renamed to path once complete, so path never holds half a file.
 */
public class DownloadTask {
    /**
     * Every listener callback goes through this, so callbacks run on the main thread whatever
     * thread download runs on.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Least bytes between two progress reports. */
    private static final int PROGRESS_STEP = 64 * 1024;

    private final FileDownloader downloader;
    private final String url;
    private String path;
    private FileDownloadListener listener;
    private int id;

    DownloadTask(FileDownloader downloader, String url) {
        this.downloader = downloader;
        this.url = url;
    }

    public DownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public DownloadTask setListener(FileDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    /** Starts the download in the background and returns this task's id. */
    public int start() {
        // The id is taken only here, so getId returns 0 before start.
        id = downloader.nextId();
        post(() -> listener.pending(this, 0, 0));
        // path must be set before this call, since download builds both files from it.
        downloader.executor.execute(this::download);
        return id;
    }

    private void download() {
        File target = new File(path);
        File temp = new File(path + ".temp");
        Request request = new Request.Builder().url(url).build();
        try (Response response = downloader.client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            File dir = target.getParentFile();
            // Creates missing parent directories; a parent that exists but is not a directory, or
            // a failed mkdirs, becomes an error.
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // contentLength is -1 when the length is unknown, and that -1 reaches progress reports
            // as total.
            int total = (int) body.contentLength();
            int soFar = 0;
            int reported = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    soFar += read;
                    // With full 8 KiB reads, the first report comes after 8 reads at 65536 bytes
                    // and the next at 131072.
                    if (soFar - reported >= PROGRESS_STEP) {
                        reported = soFar;
                        int done = soFar;
                        // Copies soFar, because the lambda needs an effectively final value.
                        post(() -> listener.progress(this, done, total));
                    }
                }
            }
            // && binds before ||. Either case is an error: a target that exists and cannot be
            // deleted, or a failed rename.
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            int done = soFar;
            // One final report is sent on success. When the length is unknown (-1), the bytes
            // received are given as the total, so progress ends full.
            post(() -> listener.progress(this, done, total < 0 ? done : total));
            post(() -> listener.completed(this));
        } catch (Exception e) {
            // Removes the partial temp file on any failure before the error is reported.
            temp.delete();
            post(() -> listener.error(this, e));
        }
    }

    /**
     * Without a listener nothing is posted, so pending, progress, completed and error are all
     * skipped.
     */
    private void post(Runnable report) {
        if (listener != null) {
            MAIN.post(report);
        }
    }
}
