// Small working replacement of MPAndroidChart 3.0 Description: only the members this app calls.
package com.github.mikephil.charting.components;

/** The chart's description text (this app only hides it). */
public class Description extends ComponentBase {
}
