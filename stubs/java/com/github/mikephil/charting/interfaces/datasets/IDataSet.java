// Stand-in for MPAndroidChart's IDataSet: what a chart reads from a data set to draw it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet<E extends Entry> {
    List<E> getValues();

    /** Colour number i, the colours repeating. */
    int getColor(int i);

    boolean isDrawValuesEnabled();

    /** The set's own value text colour, or null to use the chart data's. */
    Integer getValueTextColor();
}
