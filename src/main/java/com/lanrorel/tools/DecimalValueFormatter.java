/*
 * Formats chart values with exactly two decimal places for display.
 */
package com.lanrorel.tools;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Bar values with two decimals, e.g. 2.5 shows as "2.50".
 */
public class DecimalValueFormatter implements IValueFormatter {
    /**
     * Each formatter has its own DecimalFormat; 3 shows as "3.00".
     */
    private DecimalFormat format = new DecimalFormat("0.00");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return format.format(value);
    }
}
