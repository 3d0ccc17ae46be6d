// Small working replacement of MPAndroidChart 3.0 Easing: only the members this app calls.
package com.github.mikephil.charting.animation;

/** Easing curves for chart animations. */
public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
