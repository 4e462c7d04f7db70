package com.raltavio.client.utils;

/**
 * The app's name for the library's saved settings.
 */
public class SharedPreferenceUtil extends com.client.ytkorean.library_base.utils.SharedPreferenceUtil {
}
