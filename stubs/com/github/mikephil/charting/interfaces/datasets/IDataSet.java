// Small working replacement of MPAndroidChart 3.0 IDataSet: only the members its charts use.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

/** A list of entries with how they are coloured and how their values are written. */
public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    int getColor(int index);

    boolean isDrawValuesEnabled();

    void setValueFormatter(IValueFormatter f);

    IValueFormatter getValueFormatter();

    void setValueTextColor(int color);

    int getValueTextColor();

    /** Size in dp. */
    void setValueTextSize(float size);

    /** Size in pixels. */
    float getValueTextSize();
}
