/*
 * Stand-in for MPAndroidChart 3.1.0's LineDataProvider (com.github.PhilJay:MPAndroidChart; not
 * served here): the line chart, as a fill formatter is handed it.
 */
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
