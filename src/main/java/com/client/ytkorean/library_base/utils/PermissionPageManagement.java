package com.client.ytkorean.library_base.utils;

import android.app.Activity;

/**
 * The system page where the user grants the app's permissions.
 */
public class PermissionPageManagement {

    /** Opens the app's page in the system settings. */
    public static void goToSetting(Activity activity) {
        PermissionHelper.toSelfSetting(activity);
    }
}
