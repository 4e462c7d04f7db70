/*
 * Stand-in for MPAndroidChart 3.1.0's ValueFormatter (com.github.PhilJay:MPAndroidChart; not
 * served here): turns an axis or data value into its label.
 */
package com.github.mikephil.charting.formatter;

public class ValueFormatter {
    /** Whole numbers without decimals, others with one. */
    public String getFormattedValue(float value) {
        return value == Math.rint(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
    }
}
