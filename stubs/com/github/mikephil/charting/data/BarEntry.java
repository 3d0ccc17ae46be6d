// Small working replacement of MPAndroidChart 3.0 BarEntry: only the members this app calls.
package com.github.mikephil.charting.data;

/** One bar: its x position and height y. */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
