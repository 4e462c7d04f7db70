package com.raltavio.client.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose flings are scaled: below 1 they go less far, above 1 further.
 */
public class FlingRecycleView extends RecyclerView {
    private double scale = 1;

    public FlingRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling((int) (velocityX * scale), (int) (velocityY * scale));
    }
}
