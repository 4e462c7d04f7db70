package unnamed;

/**
 * What a {@link DownloadTask} reports, on the main thread, in this order: pending, progress (any
 * number of times), then completed or error. paused and warn are never reported by this
 * downloader (it has no pause and runs every task it is given).
 */
public interface FileDownloadListener {
    void pending(DownloadTask task, int soFarBytes, int totalBytes);

    void progress(DownloadTask task, int soFarBytes, int totalBytes);

    void completed(DownloadTask task);

    void paused(DownloadTask task, int soFarBytes, int totalBytes);

    void error(DownloadTask task, Throwable e);

    void warn(DownloadTask task);
}
