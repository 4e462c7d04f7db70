/*
 * Stand-in for MPAndroidChart 3.1.0's LineData (com.github.PhilJay:MPAndroidChart; not served
 * here): the line chart's data sets and the extent of their points.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Added sets widen the x and y extents; a null set throws here, while the library's addDataSet
 * ignores it.
 */
public class LineData {
    private final List<LineDataSet> dataSets = new ArrayList<>();
    private float xMin = Float.MAX_VALUE;
    private float xMax = -Float.MAX_VALUE;
    private float yMin = Float.MAX_VALUE;
    private float yMax = -Float.MAX_VALUE;

    public void addDataSet(LineDataSet set) {
        dataSets.add(set);
        for (Entry e : set.getEntries()) {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }
}
