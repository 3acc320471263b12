// Stand-in for MPAndroidChart's IndexAxisValueFormatter: axis labels taken from a list by index.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * The label at a value is the list's entry at that value rounded to an index; an index outside
 * the list, as every index is for the empty list, gives an empty label.
 */
public class IndexAxisValueFormatter implements IAxisValueFormatter {

    private final String[] values;

    public IndexAxisValueFormatter() {
        this.values = new String[0];
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = Math.round(value);
        if (index < 0 || index >= values.length) {
            return "";
        }
        return values[index];
    }
}
