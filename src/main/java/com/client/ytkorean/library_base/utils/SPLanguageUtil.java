package com.client.ytkorean.library_base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app language the user chose: 0 follows the device, 1 Chinese, 2 English.
 */
public class SPLanguageUtil {
    private static final String FILE = "language_setting";
    private static final String KEY = "select_language";
    private static SPLanguageUtil instance;
    private final SharedPreferences preferences;

    private SPLanguageUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized SPLanguageUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SPLanguageUtil(context);
        }
        return instance;
    }

    /** The chosen language, 0 (the device's) until one is chosen. */
    public int getSelectLanguage() {
        return preferences.getInt(KEY, 0);
    }
}
