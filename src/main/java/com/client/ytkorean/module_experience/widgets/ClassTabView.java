/*
 * A FrameLayout subclass with no behaviour of its own; each of its three constructors passes its
 * arguments unchanged to the matching FrameLayout constructor.
 */
package com.client.ytkorean.module_experience.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ClassTabView extends FrameLayout {

    public ClassTabView(Context context) {
        super(context);

    }

    public ClassTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassTabView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
