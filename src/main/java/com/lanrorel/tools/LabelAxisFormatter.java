package com.lanrorel.tools;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * X axis labels of a bar chart: bar i is labelled with labels.get(i).
 */
public class LabelAxisFormatter implements IAxisValueFormatter {
    private List<String> labels;

    public LabelAxisFormatter(List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Axis values are floats, so rounding maps e.g. 1.9999 to bar 2. Indexes outside the list
        // get an empty label.
        int index = Math.round(value);
        return index >= 0 && index < labels.size() ? labels.get(index) : "";
    }
}
