// Small working replacement of MPAndroidChart 3.0 XAxis: only the members this app calls.
package com.github.mikephil.charting.components;

/** The horizontal axis; its labels are drawn at each whole x value. */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * Library default is TOP.
     */
    private XAxisPosition mPosition = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }
}
