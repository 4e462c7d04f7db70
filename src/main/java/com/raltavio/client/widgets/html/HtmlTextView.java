/*
 * TextView that shows an HTML string: setHtmlColorSize converts it with HtmlUtil.fromHtml and sets
 * the styled result as the text.
 */
package com.raltavio.client.widgets.html;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.HtmlUtil;

@SuppressLint("AppCompatCustomView")
public class HtmlTextView extends TextView {


    public HtmlTextView(Context context) {
        this(context, null);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setHtmlColorSize(String htmlColorSize) {


        // Each call replaces the whole text with the converted string.
        setText(HtmlUtil.fromHtml(htmlColorSize));
    }
}
