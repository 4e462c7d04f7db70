/*
 * Builds a horizontal row of equal-width text items from a list of strings and highlights one of
 * them. setData rebuilds every child and then calls select, which restyles each child by comparing
 * its index with the selected field. A tap on an item runs select for that index and then reports
 * the value and position to the listener. The listener is read when the tap happens, so it may be
 * set before or after setData.
 */
package com.raltavio.client.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of values of which one is picked; a tap picks another and tells the OnSelectListener.
 */
public class HorizontalSelectedView extends LinearLayout {
    public interface OnSelectListener {
        void onSelect(String value, int position);
    }

    private OnSelectListener listener;
    /**
     * Index of the highlighted item; select stores it, and each setData call overwrites it.
     */
    private int selected;

    public HorizontalSelectedView(Context context) {
        this(context, null);
    }

    public HorizontalSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows the values with the one at selected picked. */
    public void setData(List<String> values, int selected) {
        removeAllViews();
        for (int i = 0; i < values.size(); i++) {
            int position = i;
            TextView item = new TextView(getContext());
            item.setText(values.get(i));
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(v -> {
                select(position);
                if (listener != null) {
                    listener.onSelect(values.get(position), position);
                }
            });
            // Width 0 with weight 1 splits the row evenly, so three values each get a third of the
            // width.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // A selected index outside 0..size-1 is stored but highlights no item, since no child
        // index matches it.
        select(selected);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            item.setTextColor(i == selected ? Color.parseColor("#FF637C") : Color.parseColor("#999999"));
            item.setTextSize(i == selected ? 20 : 15);
            item.setTypeface(null, i == selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
