/*
 * Resolves the locale chosen in the stored language setting and applies it, either to the
 * context's current resources or to a new configuration context; both paths also set the process
 * default LocaleList.
 */
package com.client.ytkorean.library_base.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LanguageUtils {


    /**
     * Writes the chosen locale into the context's current Resources through updateConfiguration;
     * wrapContext instead returns a new context.
     */
    public static void applyChange(Context context) {

        Resources res = context.getResources();
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        Configuration config = res.getConfiguration();

        Locale loc = getSetLocale(context);

        config.setLocale(loc);
        LocaleList localeList = new LocaleList(loc);
        LocaleList.setDefault(localeList);
        config.setLocales(localeList);
        res.updateConfiguration(config, displayMetrics);
    }

    /**
     * 配置Locale
     */
    public static Locale getSetLocale(Context context) {

        int selectIndex = SPLanguageUtil.getInstance(context).getSelectLanguage();

        Locale locale = Locale.ENGLISH;

        // The stored index maps as follows: 0 follows the device's first system locale, 1 is
        // Chinese for China, and 2 or any other value falls back to English.
        switch (selectIndex) {
            case 0:
                locale = Resources.getSystem().getConfiguration().getLocales().get(0);
                break;
            case 1:
                locale = Locale.CHINA;
                break;
            case 2:
                locale = Locale.ENGLISH;
                break;
            default:
                locale = Locale.ENGLISH;
        }


        return locale;
    }

    /**
     * 配置Locale
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static Context  wrapContext(Context context) {

        Resources res = context.getResources();

        Locale loc = getSetLocale(context);

        Configuration config = res.getConfiguration();

        config.setLocale(loc);
        LocaleList localeList = new LocaleList(loc);
        LocaleList.setDefault(localeList);
        config.setLocales(localeList);
        // Returns a new context that carries the chosen locale; callers must use the returned
        // context for its resources to pick up the locale.
        return context.createConfigurationContext(config);
    }

}
