package com.client.ytkorean.library_base.utils;

import unnamed.ToastHelper;

/**
 * Short toasts from anywhere, without a context at hand.
 */
public class ToastUtils {

    public static void showShort(String text) {
        ToastHelper.show(text);
    }
}
