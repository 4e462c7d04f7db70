package com.raltavio.client.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The study screen's card list, whose cards are swiped up to be marked as mastered.
 */
public class DelRecycleView extends RecyclerView {
    public DelRecycleView(Context context) {
        super(context);
    }

    public DelRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
