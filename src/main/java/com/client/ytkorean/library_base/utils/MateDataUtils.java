/*
 * Reads the build channel once, caches it in a static field, and falls back to "index".
 */
package com.client.ytkorean.library_base.utils;

import android.content.Context;
import android.text.TextUtils;

import unnamed.ChannelReader;

public class MateDataUtils {

    static String TAG = MateDataUtils.class.getSimpleName();

    static private String channelCode;

    public static String getChannelCode(Context context) {
        // An empty result is not cached, so later calls read the channel again until a non-empty
        // one is found.
        if (TextUtils.isEmpty(channelCode)) {
            channelCode = ChannelReader.readChannel(context);
        }
        return TextUtils.isEmpty(channelCode) ? "index" : channelCode;
    }
}
