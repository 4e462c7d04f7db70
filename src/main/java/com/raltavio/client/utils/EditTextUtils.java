/*
 * Attaches an input filter to an EditText that drops any inserted text containing one of a fixed
 * set of ASCII and full-width punctuation marks.
 */
package com.raltavio.client.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextUtils {
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern p = Pattern.compile("[`~@#$%^&*+=|{}':;'\",\\[\\]<>/&＃63;~！@#￥%……&*（）——+|{}【】‘；：”“'。，、？]");
                Matcher m = p.matcher(source.toString());
                // One match discards the whole inserted chunk, not just the symbol; returning null
                // keeps the input as typed.
                if (m.find()) {
                    return "";
                }
                return null;
            }
        };
        // Replaces any filters already set on the view.
        editText.setFilters(new InputFilter[]{filter});
    }
}
