// Small working replacement of MPAndroidChart 3.0 ComponentBase: only the members this app calls.
package com.github.mikephil.charting.components;

/** A part of a chart (axis, legend, description) that can be hidden and has a text colour. */
public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected int mTextColor = 0xFF000000;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
