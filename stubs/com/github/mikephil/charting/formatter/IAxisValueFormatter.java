// Small working replacement of MPAndroidChart 3.0 IAxisValueFormatter: only the members this app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Writes an axis position as its label. */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
