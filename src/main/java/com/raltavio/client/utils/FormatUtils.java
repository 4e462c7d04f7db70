/*
 * Formats numbers for display: counts of ten thousand or more as a figure of 万 with at most one
 * decimal, and second counts as zero-padded clock time.
 */
package com.raltavio.client.utils;

import android.annotation.SuppressLint;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FormatUtils {
    public static void main(String[] args) {
        System.out.println(FormatUtils.videoTimeFormat(39));
    }

    public static String numFormatToWan(long number) {
        String s;
        if (number < 10000) {
            s = String.valueOf(number);
        } else {
            DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
            // One decimal after dividing by 10000; e.g. 12345 gives "1.2" and so "1.2万", 20000
            // gives "2.0" and so "2万", and 99999 rounds to "10.0", giving "10万".
            String format = df.format((double) number / 10000);
            // Written with '.' as the decimal separator, whatever the default locale.
            String[] split = format.split("\\.");
            if ("0".equals(split[1])) {
                s = split[0] + "万";
            } else {
                if ('0' == split[1].charAt(0)) {
                    s = split[0] + "万";
                } else {
                    s = split[0] + "." + split[1].charAt(0) + "万";
                }
            }
        }
        return s;
    }

    @SuppressLint("DefaultLocale")
    public static String videoTimeFormat(int seconds) {
        String str;
        int second = seconds % 60;
        int minute = seconds / 60 % 60;
        int hour = seconds / 3600;
        // Hours show only when nonzero: 3725 gives 01:02:05, while 39 gives 00:39.
        if (hour > 0) {
            str = String.format("%02d:%02d:%02d", hour, minute, second);
        } else {
            str = String.format("%02d:%02d", minute, second);
        }
        return str;
    }
}
