// Small working replacement of MPAndroidChart 3.0 YAxis: only the members this app calls.
package com.github.mikephil.charting.components;

/** A vertical axis; its minimum (setAxisMinimum) bounds the bars' scale. */
public class YAxis extends AxisBase {

    private boolean mInverted;

    public void setInverted(boolean enabled) {
        mInverted = enabled;
    }
}
