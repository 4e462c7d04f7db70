package com.raltavio.client.utils;

/**
 * The app's name for the library's file download.
 */
public class DownloadUtil extends com.client.ytkorean.library_base.utils.DownloadUtil {
}
