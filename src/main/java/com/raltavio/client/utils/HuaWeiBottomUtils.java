package com.raltavio.client.utils;

/**
 * The app's name for the library's navigation bar helper.
 */
public class HuaWeiBottomUtils extends com.client.ytkorean.library_base.utils.HuaWeiBottomUtils {
}
