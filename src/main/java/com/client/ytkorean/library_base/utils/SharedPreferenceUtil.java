/*
 * Stores and reads settings in one of two private SharedPreferences files, picking the typed
 * editor call or getter from the runtime type of the value or default. The plain pair and the
 * NotClear pair differ only in the file they open, and all four go through save and read. A key
 * must therefore be read with a default of the same type it was written with. Writes use apply, so
 * a later get in the same process already sees the new value.
 */
package com.client.ytkorean.library_base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.client.ytkorean.library_base.base.BaseApplication;

/**
 * Saved settings. get answers with the type of its default value. The "NotClear" values live in a
 * file of their own that a logout does not clear (privacy consent, permission requests).
 */
public class SharedPreferenceUtil {
    private static final String FILE = "share_data";
    private static final String FILE_NOT_CLEAR = "share_data_not_clear";

    public static void put(Context context, String key, Object value) {
        save(context.getSharedPreferences(FILE, Context.MODE_PRIVATE), key, value);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return read(context.getSharedPreferences(FILE, Context.MODE_PRIVATE), key, defaultValue);
    }

    public static void putNotClear(Context context, String key, Object value) {
        save(context.getSharedPreferences(FILE_NOT_CLEAR, Context.MODE_PRIVATE), key, value);
    }

    public static Object getNotClear(Context context, String key, Object defaultValue) {
        return read(context.getSharedPreferences(FILE_NOT_CLEAR, Context.MODE_PRIVATE), key, defaultValue);
    }

    /** Whether the user has agreed to the privacy policy. */
    public static boolean getAgreePrivacyStatus() {
        // The default 0 is an Integer, so the result comes back as a boxed Integer; only 1 counts
        // as agreed, and unset (0) or any other number reads as not agreed.
        return (Integer) getNotClear(BaseApplication.getAppContext(), "USERPERMISS_VERSION", 0) == 1;
    }

    private static void save(SharedPreferences preferences, String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, for example a Double or an object, is stored as its toString text
            // and must be read back with a String default; a null value stores null.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * The default's type picks the getter, so it must be an Integer, Boolean, Float, Long, String
     * or null; any other type reaches the String cast below and fails there.
     */
    private static Object read(SharedPreferences preferences, String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        }
        // A null default also lands here, so an int key read with a null default still goes to
        // getString.
        return preferences.getString(key, (String) defaultValue);
    }
}
