// Small working replacement of MPAndroidChart 3.0 Entry: only the members this app calls.
package com.github.mikephil.charting.data;

/** One value of a chart at position x. */
public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
