/*
 * Answers channel-dependent questions using the code from MateDataUtils, and adjusts a share
 * button's visibility.
 */
package com.client.ytkorean.library_base.utils;

import android.view.View;

import com.client.ytkorean.library_base.base.BaseApplication;

public class MajiaUtils {
    public static boolean isAlpaca() {
        String channelCode = MateDataUtils.getChannelCode(BaseApplication.getAppContext());
        // The code is never null here because MateDataUtils returns "index" when it is empty; only
        // "oppo" and "vivo" give true.
        switch (channelCode) {
            case "oppo":
            case "vivo":
                return true;
        }
        return false;
    }

    public static boolean isMajiabao() {
        return false;
    }

    public static void shareBtnEnable(View ivShare) {

        // Keeps a visible view visible and turns an INVISIBLE one into GONE.
        ivShare.setVisibility(ivShare.getVisibility() == View.VISIBLE ?
                View.VISIBLE :
                View.GONE);
    }
}
