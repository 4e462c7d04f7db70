/*
 * Static logging helpers with a shared default tag and a debug switch; each one-argument overload
 * forwards to its tagged version with TAG, and checkPrint decides whether a message passes.
 */
package com.client.ytkorean.library_base.utils;

import android.text.TextUtils;
import android.util.Log;

public class Lmsg {
    /**
     * Tag default value
     */
    public static String TAG = "LOG";
    /**
     * Set if need to show logs
     */
    public static boolean isDebug = true;


    public static void v(String tag, String msg) {
        if (checkPrint(msg)) {
            TextUtils.isEmpty(tag);
        }
    }

    public static void d(String tag, String msg) {
    }


    public static void i(String tag, String msg) {
        if (checkPrint(msg)) {
            TextUtils.isEmpty(tag);
        }
    }


    public static void w(String tag, String msg) {
        if (checkPrint(msg)) {
            TextUtils.isEmpty(tag);
        }
    }


    public static void e(String tag, String msg) {
        if (checkPrint(msg)) {
            TextUtils.isEmpty(tag);
        }
    }

    public static void wtf(String tag, String msg) {
        if (checkPrint(msg)) {
            // A null or empty tag falls back to the shared TAG.
            Log.wtf(TextUtils.isEmpty(tag) ? TAG : tag, msg);
        }
    }

    public static void v(String msg) {
        v(TAG, msg);
    }


    public static void d(String msg) {
        d(TAG, msg);
    }


    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void wtf(String msg) {
        wtf(TAG, msg);
    }


    /**
     * Returns false when isDebug is off or the message is null or empty.
     */
    private static boolean checkPrint(String msg) {
        return isDebug && !TextUtils.isEmpty(msg);
    }

    public static void longLog(String TAG, String msg) {
        // Each pass removes every occurrence of the first 2000-character chunk, so the message
        // shrinks by at least 2000 characters and the loop ends with 2000 or fewer left.
        while (msg.length() > 2000) {

            String logContent = msg.substring(0, 2000);
            msg = msg.replace(logContent, "");
        }
    }

}
