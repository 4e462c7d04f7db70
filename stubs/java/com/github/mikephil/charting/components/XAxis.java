/*
 * Stand-in for MPAndroidChart 3.1.0's XAxis (com.github.PhilJay:MPAndroidChart; not served here):
 * the horizontal axis, drawn with its labels below the plot.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    /** The stand-in always draws the axis at the bottom. */
    public void setPosition(XAxisPosition position) {
    }
}
