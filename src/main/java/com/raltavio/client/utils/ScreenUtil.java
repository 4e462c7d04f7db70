package com.raltavio.client.utils;

/**
 * The app's name for the library's screen size helper.
 */
public class ScreenUtil extends com.client.ytkorean.library_base.utils.ScreenUtil {
}
