package com.raltavio.client.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.client.ytkorean.library_base.base.BaseApplication;

/**
 * The device's memory, for the usage statistics.
 */
public class MemoryInfoUtil {
    private static final long MB = 1024 * 1024;

    /** Total and available memory in MB and whether the system reports low memory. */
    public static String getMemoryInfoStr() {
        ActivityManager manager = (ActivityManager) BaseApplication.getAppContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return "totalMem:" + info.totalMem / MB + "MB,availMem:" + info.availMem / MB
                + "MB,lowMemory:" + info.lowMemory;
    }
}
