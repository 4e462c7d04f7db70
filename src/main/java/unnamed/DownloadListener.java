package unnamed;

/**
 * Progress of one file download (DownloadUtil.download), told on the main thread.
 */
public interface DownloadListener {
    void onStart();

    /** @param progress percent done (0..100) */
    void onProgress(int progress);

    /** @param path the saved file */
    void onFinish(String path);

    void onFail(String errorInfo);
}
