package com.client.ytkorean.library_base.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Texts with parts in another colour or size.
 */
public class SpannableUtil {

    /** The text with the first occurrence of target in color. */
    public static SpannableString changeTextColor(int color, String text, String target) {
        return changeTextColor(color, new SpannableString(text), target);
    }

    /** Colours the first occurrence of each target in the text. */
    public static SpannableString changeTextColor(int color, SpannableString text, String... targets) {
        String plain = text.toString();
        for (String target : targets) {
            int start = target == null || target.isEmpty() ? -1 : plain.indexOf(target);
            if (start >= 0) {
                text.setSpan(new ForegroundColorSpan(color), start, start + target.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    /** The text with the first occurrence of target at sizeDp. */
    public static SpannableString changeTextSize(int sizeDp, String text, String target) {
        SpannableString span = new SpannableString(text);
        int start = target == null || target.isEmpty() ? -1 : text.indexOf(target);
        if (start >= 0) {
            span.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, start + target.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
