package com.raltavio.client.utils;

/**
 * The app's name for the library's debug log.
 */
public class LogUtil extends com.client.ytkorean.library_base.utils.LogUtil {
}
