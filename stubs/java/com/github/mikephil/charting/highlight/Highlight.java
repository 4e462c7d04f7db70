/*
 * Stand-in for MPAndroidChart 3.1.0's Highlight (com.github.PhilJay:MPAndroidChart; not served
 * here): the tapped point, by value and data set.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
    public final float x;
    public final float y;
    public final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }
}
