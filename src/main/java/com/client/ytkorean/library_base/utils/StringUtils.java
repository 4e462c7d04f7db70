/*
 * Turns Android permission names into the Chinese labels shown to users. Permissions that share a
 * label are merged, and the labels are joined with "、" in the order they first appear.
 */
package com.client.ytkorean.library_base.utils;

import android.Manifest;

import java.util.ArrayList;
import java.util.List;

/**
 * Texts shown to the user about permissions.
 */
public class StringUtils {

    /** The permissions by name, each named once, e.g. "存储、相机". */
    public static String changeToPermissionText(List<String> permissions) {
        // The contains check drops repeated labels and keeps first-seen order; for example,
        // [CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE] gives "相机、存储". An empty list
        // gives "".
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            String name = permissionName(permission);
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            // The separator goes only between names, never before the first.
            if (text.length() > 0) {
                text.append("、");
            }
            text.append(name);
        }
        return text.toString();
    }

    /** The text of the dialog that leads to the settings page for the permissions. */
    public static String changeToPermissionTextForDialog(List<String> permissions) {
        // With an empty list the sentence simply has no permission name in it.
        return "此功能需要" + changeToPermissionText(permissions) + "权限，请前往设置开启后再使用。";
    }

    private static String permissionName(String permission) {
        // A string switch needs each entry to be non-null; a null permission throws
        // NullPointerException here.
        switch (permission) {
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_MEDIA_IMAGES:
            case Manifest.permission.READ_MEDIA_VIDEO:
            case Manifest.permission.READ_MEDIA_AUDIO:
                return "存储";
            case Manifest.permission.READ_PHONE_STATE:
                return "电话";
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "位置";
            case Manifest.permission.POST_NOTIFICATIONS:
                return "通知";
            default:
                // An unknown permission shows its last dotted segment, for example
                // "android.permission.BLUETOOTH_CONNECT" gives "BLUETOOTH_CONNECT"; with no dot,
                // -1 + 1 = 0 keeps the whole string.
                return permission.substring(permission.lastIndexOf('.') + 1);
        }
    }
}
