// Small working replacement of MPAndroidChart 3.0 Highlight: only the members its charts use.
package com.github.mikephil.charting.highlight;

/** A highlighted entry: its x (for a pie, the slice index) and its data set. */
public class Highlight {

    private final float mX;
    private final float mY;
    private final int mDataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }
}
