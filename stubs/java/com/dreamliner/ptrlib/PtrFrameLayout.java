/*
 * Stand-in for dreamliner's ptrlib PtrFrameLayout (com.dreamliner.ptrlib, a fork of ultra-ptr;
 * not served here): the pull-to-refresh layout that its header's callbacks are told about.
 */
package com.dreamliner.ptrlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PtrFrameLayout extends FrameLayout {
    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
