/*
 * Stand-in for MPAndroidChart 3.1.0's ILineDataSet (com.github.PhilJay:MPAndroidChart; not served
 * here): a line's data set, as a fill formatter is handed it.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
