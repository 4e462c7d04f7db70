/*
 * Stand-in for MPAndroidChart 3.1.0's OnChartValueSelectedListener (com.github.PhilJay:
 * MPAndroidChart; not served here): told which point of the chart was tapped.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
