package unnamed;

/**
 * The installer download's name for a download's progress listener.
 */
public interface DownloadCallback extends DownloadListener {
}
