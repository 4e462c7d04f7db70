/*
 * Stand-in for MPAndroidChart 3.1.0's YAxis (com.github.PhilJay:MPAndroidChart; not served here):
 * the value axis, its labels left of the plot, with space above the data.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    /** The axis a data set is drawn against. */
    public enum AxisDependency {
        LEFT
    }

    public YAxis() {
        spaceTop = 10f;
    }

    /** Space above the highest value, in percent of the data's range. */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    /** The stand-in always draws the labels outside the plot. */
    public void setPosition(YAxisLabelPosition position) {
    }
}
