package com.raltavio.client.utils;

/**
 * The app's name for the library's JSON helper.
 */
public class GsonUtil extends com.client.ytkorean.library_base.utils.GsonUtil {
}
