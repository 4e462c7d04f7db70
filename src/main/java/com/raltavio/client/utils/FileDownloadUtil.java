/*
 * Starts single-file downloads through FileDownloader and relays their events to a callback the
 * caller supplies. startDownLoadFileSingle creates a task for a URL and a target path, attaches a
 * listener built by fileDownloadListener, starts it and returns its id. The listener forwards
 * progress, completion and errors to the callback and ignores pending, paused and warn events.
 * getInstance creates one shared instance on its first call and returns that same object
 * afterwards.
 */
package com.raltavio.client.utils;

import unnamed.DownloadTask;
import unnamed.FileDownloader;
import unnamed.FileDownloadListener;

/**
 * 文件下载单例类
 */

public class FileDownloadUtil {
    /**
     * Receives the download events that the listener below forwards.
     */
    public interface FileDownLoaderCallBack {
        void downLoadPrepare(DownloadTask task, int soFarBytes, int totalBytes);

        void downLoadCompleted(DownloadTask task);

        void downLoadError(DownloadTask task, Throwable e);

        void downLoadProgress(DownloadTask task, int soFarBytes, int totalBytes);
    }

    public static FileDownloadUtil instance;

    public static FileDownloadUtil getInstance() {
        if (null == instance) {
            instance = new FileDownloadUtil();
        }
        return instance;
    }

    private FileDownloadListener fileDownloadListener(FileDownLoaderCallBack callBack) {
        return new FileDownloadListener() {
            @Override
            public void pending(DownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public void progress(DownloadTask task, final int soFarBytes, final int totalBytes) {
                // A null callback is allowed; the events are then dropped.
                if (null != callBack) {
                    callBack.downLoadProgress(task, soFarBytes, totalBytes);
                }
            }

            @Override
            public void completed(DownloadTask task) {
                if (null != callBack) {
                    callBack.downLoadCompleted(task);
                }
            }

            @Override
            public void paused(DownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public void error(DownloadTask task, Throwable e) {//回调抛出错误
                if (null != callBack) {
                    callBack.downLoadError(task, e);
                }
            }

            @Override
            public void warn(DownloadTask task) {

            }
        };
    }

    /**
     * 下载文件
     *
     * @param url      下载文件url
     * @param filePath 保存文件的路径
     */
    public int startDownLoadFileSingle(String url,
                                       String filePath, FileDownLoaderCallBack callBack) {
        // The id returned by start identifies the task and is handed back to the caller.
        int id =
                FileDownloader.getImpl().create(url).setPath(filePath)
                        .setListener(fileDownloadListener(callBack)).start();
        return id;
    }
}
